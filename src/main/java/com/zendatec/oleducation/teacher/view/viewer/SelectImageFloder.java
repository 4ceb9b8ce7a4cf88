/*
 * Holds one directory's picture list, its display name and an optional thumbnail path.
 */
package com.zendatec.oleducation.teacher.view.viewer;

import java.util.ArrayList;
import java.util.List;

public class SelectImageFloder {
	private String dir;
	private String firstImagePath;
	private String name;
	public List<SelectImageItem> images = new ArrayList<SelectImageItem>();

	public String getDir() {
		return dir;
	}

	public String getFirstImagePath() {
		// An explicit path wins. Otherwise the first image stands in, and an empty folder gives
		// null.
		if (firstImagePath != null) {
			return firstImagePath;
		} else {
			if (images.size() == 0)
				return null;
			return images.get(0).path;
		}

	}

	public String getName() {
		return name;
	}

	public void setDir(String dir) {
		this.dir = dir;

		int lastIndexOf = this.dir.lastIndexOf("/");

		// Keeps the last slash, so "/sdcard/DCIM" gives the name "/DCIM".
		this.name = this.dir.substring(lastIndexOf);
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

}
