/*
 * Records one drawn character: its index in the line string, its scaled left edge, and its width
 * including added spacing, which getSelectArea uses to map touches to characters.
 */
package com.bridefen.android.reader.view.textview;

public class WordArea {
	private float index;
	private float width;
	private float startX;
	
	public float getIndex() {
		return index;
	}
	public float getStartX() {
		return startX;
	}
	public float getWidth() {
		return width;
	}
	public void setIndex(float index) {
		this.index = index;
	}
	public void setStartX(float startX) {
		this.startX = startX;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	
}
