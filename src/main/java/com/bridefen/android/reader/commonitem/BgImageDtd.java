/*
 * Holds the attributes of a page background image: its source, position and size. Every setter
 * stores its value exactly as given, with no range or null checks.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 页面背景图<bg_img>
 */
public class BgImageDtd extends BaseDtd {

	private String src;
	private int x;
	private int y;
	private int width;
	private int height;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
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

}
