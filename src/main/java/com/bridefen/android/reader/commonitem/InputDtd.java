/*
 * Describes an input element: a type string that defaults to "checkbox" and a list of ElemDtd
 * entries.
 */
package com.bridefen.android.reader.commonitem;

import java.util.ArrayList;
import java.util.List;

public class InputDtd {
	private String type="checkbox";
	private List<ElemDtd> elemList;
	public void addElem(ElemDtd ed)
	{
		if(null == elemList)
			elemList = new ArrayList<ElemDtd>();
		elemList.add(ed);
	}
	/**
	 * Returns null until addElem has been called once.
	 */
	public List<ElemDtd> getElem() {
		return elemList;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
