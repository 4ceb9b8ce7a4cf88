/*
 * Collects the text, focus, input, image and element-group entries of one item. Each kind has its
 * own list, which the matching add method creates on its first call and then appends to in call
 * order, keeping duplicates.
 */
package com.bridefen.android.reader.commonitem;

import java.util.ArrayList;
import java.util.List;

public class ItemDtd {

	/**
	 * All five lists start null, and none is allocated until an entry of that kind is added.
	 */
	private List<TextDtd> textArray = null;
	private List<FocusDtd> focusArray = null;
	private List<InputDtd> inputArray = null;
	private List<ImgDtd> imgArray = null;
	private List<ElementGroupDtd> elementGroupArray = null;
	
	public void AddElementGroup(ElementGroupDtd egd)
	{
		if(null == elementGroupArray)
			elementGroupArray = new ArrayList<ElementGroupDtd>();
		elementGroupArray.add(egd);
	}
	
	public void addFocus(FocusDtd fd)
	{
		if(null == focusArray)
			focusArray = new ArrayList<FocusDtd>();
		focusArray.add(fd);
	}
	
	public void addImg(ImgDtd id)
	{
		if(null == imgArray)
			imgArray = new ArrayList<ImgDtd>();
		imgArray.add(id);
	}	
	
	public void addInput(InputDtd id)
	{
		if(null == inputArray)
			inputArray = new ArrayList<InputDtd>();
		inputArray.add(id);
	}	
	
	public void addText(TextDtd td)
	{
		if(null == textArray)
			textArray = new ArrayList<TextDtd>();
		textArray.add(td);
	}
	
	/**
	 * Each getter returns the live list, or null for a kind that was never added, so callers
	 * null-check before iterating.
	 */
	public List<ElementGroupDtd> getElementGroupArray() {
		return elementGroupArray;
	}

	public List<FocusDtd> getFocusArray() {
		return focusArray;
	}

	public List<ImgDtd> getImgArray() {
		return imgArray;
	}

	public List<InputDtd> getInputArray() {
		return inputArray;
	}

	public List<TextDtd> getTextArray() {
		return textArray;
	}
}
