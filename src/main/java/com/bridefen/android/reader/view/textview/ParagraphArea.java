/*
 * Records the line areas of one drawn paragraph, in drawing order, for selection hit-testing.
 */
package com.bridefen.android.reader.view.textview;

import java.util.ArrayList;
import java.util.List;

public class ParagraphArea {
	private List<TextLineArea> listLineAreas;

	/**
	 * The list is created on first add, so getListLineAreas returns null before then.
	 */
	public void addListLineAreas(TextLineArea lineArea){
		if(listLineAreas==null)
			listLineAreas=new ArrayList<TextLineArea>();
		listLineAreas.add(lineArea);
	}
	public List<TextLineArea> getListLineAreas() {
		return listLineAreas;
	}
}
