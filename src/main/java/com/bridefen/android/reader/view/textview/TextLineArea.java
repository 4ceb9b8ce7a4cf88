/*
 * Records one drawn line for selection hit-testing: startY is its first span's baseline, startX
 * that span's unscaled x, and its characters are WordArea entries in drawing order.
 */
package com.bridefen.android.reader.view.textview;

import java.util.ArrayList;
import java.util.List;

public class TextLineArea {
	private float height;
	private float startY;
	private float startX;
	private List<WordArea> listWordAreas;
	
	/**
	 * The list is created lazily; getListWordAreas returns null for a line with no characters
	 * drawn.
	 */
	public void addListWordAreas(WordArea wordArea){
		if(listWordAreas==null)
			listWordAreas=new ArrayList<WordArea>();
		listWordAreas.add(wordArea);
	}
	public float getHeight() {
		return height;
	}
	public List<WordArea> getListWordAreas() {
		return listWordAreas;
	}
	public float getStartX() {
		return startX;
	}
	public float getStartY() {
		return startY;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public void setStartX(float startX) {
		this.startX = startX;
	}
	public void setStartY(float startY) {
		this.startY = startY;
	}
	
}
