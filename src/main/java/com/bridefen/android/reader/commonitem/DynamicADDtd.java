/*
 * Holds one ad placeholder: a key, a rectangle and an image source. All values are stored exactly
 * as given, with no range or null checks.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 动态广告位<dynamic_ad_placeholder>
 */
public class DynamicADDtd extends BaseDtd {

	private String key;
	private int x;
	private int y;
	private int width;
	private int height;
	private String imgSrc;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgSrc(String imgSrc) {
		this.imgSrc = imgSrc;
	}

}
