/*
 * Links a page id to the file name of that page's thumbnail image. It is a plain mutable holder
 * with null defaults.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 缩略图：页ID和图片名
 */
public class ThumbnailDtd {

	private String id;
	private String imageName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

}
