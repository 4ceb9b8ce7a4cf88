/*
 * Geometry, source file and styling of one rich-text element placed on a page. It extends BaseDtd.
 * x, y, width and height are ints that default to 0, and src stays null until set.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 富文本元素<rich_text>
 */
public class RichTextData extends BaseDtd {

	private int x;
	private int y;
	private int width;
	private int height;
	private String src;
	/**
	 * bgColor and actionType start as empty strings rather than null. Callers can call String
	 * methods on them without a null check, unless a setter passes null.
	 */
	private String bgColor = "";
	private String actionType = "";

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

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

}
