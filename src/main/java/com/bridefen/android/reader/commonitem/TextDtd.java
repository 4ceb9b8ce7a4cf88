/*
 * Text element with position, size, colours, font size, a content string and an optional
 * ColumnDtd. Its type decides, through getSrc, whether content is exposed as a source. By default
 * it is a 320 by 480 box at the origin, with colour strings "0x000000" on "0xffffff" and size 16.
 * Colours are kept as strings and are not parsed here.
 */
package com.bridefen.android.reader.commonitem;

import com.bridefen.android.vcpaper.commonitem.ColumnDtd;

public class TextDtd extends BaseDtd{
	private int x = 0;
	private int y = 0;
	private int width = 320;
	private int height = 480;
	private String type = "src";
	private String content = "";
	private String actionType = "";
	private String bgColor = "0xffffff";
	private String bgColorAlpha;
	private String fontColor = "0x000000";
	private String fontColorAlpha;
	private int fontSize = 16;
	
	private ColumnDtd columnDtd;
	
	/**
	 * Copies every field from td except bgColorAlpha and fontColorAlpha, which keep this object's
	 * own values. The ColumnDtd reference is shared rather than cloned, and nothing inherited from
	 * BaseDtd is touched here.
	 */
	public void copy(TextDtd td)
	{
		this.x = td.getX();
		this.y = td.getY();
		this.width = td.getWidth();
		this.height = td.getHeight();
		this.type = td.getType();
		this.content = td.getContent();
		this.actionType = td.getActionType();
		this.bgColor = td.getBgColor();
		this.fontColor = td.getFontColor();
		this.fontSize = td.getFontSize();
		this.setColumnDtd(td.getColumnDtd());
	}
	
	public String getActionType() {
		return actionType;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getBgColorAlpha() {
		return bgColorAlpha;
	}

	public ColumnDtd getColumnDtd() {
		return columnDtd;
	}

	public String getContent() {
		return content;
	}

	public String getFontColor() {
		return fontColor;
	}

	public String getFontColorAlpha() {
		return fontColorAlpha;
	}

	public int getFontSize() {
		return fontSize;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Returns null when type is "char" in any letter case and content otherwise; with the defaults
	 * (type "src", content "") it returns the empty string, while type "CHAR" gives null.
	 */
	public String getSrc() 
	{
		if(type.equalsIgnoreCase("char"))
			return null;
		else
			return this.content;
	}

	public String getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
	public void setActionType(String actionType) {
		this.actionType = actionType;
	}
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}
	public void setBgColorAlpha(String bgColorAlpha) {
		this.bgColorAlpha = bgColorAlpha;
	}
	public void setColumnDtd(ColumnDtd columnDtd) {
		this.columnDtd = columnDtd;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFontColorAlpha(String fontColorAlpha) {
		this.fontColorAlpha = fontColorAlpha;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Writes fontColor, the value read back by getFontColor; no other setter here writes that
	 * field.
	 */
	public void setFont_color(String foont_color) {
		this.fontColor = foont_color;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	
}
