/*
 * Holds an icon URL and an image URL and reports which of the two is present.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class Image implements Serializable {

	private static final long serialVersionUID = 6662690182845032899L;
	
	
	
	private String iconurl;
	

	private String imageurl;

	public String getIconurl() {
		return iconurl;
	}

	public String getImageurl() {
		return imageurl;
	}

	/**
	 * Returns true for any non-null iconurl, including an empty string; isImg applies the same
	 * test to imageurl.
	 */
	public boolean isIcoun() {
		if (this.iconurl != null) {
			return true;
		}
		return false;
	}

	public boolean isImg() {
		if (this.imageurl != null) {
			return true;
		}
		return false;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

}
