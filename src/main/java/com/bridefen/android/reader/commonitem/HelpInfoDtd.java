/*
 * Holds help text lines, a parallel list of layout strings and a display type. Both lists are
 * created on their first add and read as null before that.
 */
package com.bridefen.android.reader.commonitem;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示帮助信息数据类
 */
public class HelpInfoDtd {

	/** 帮助文字数组 */
	private List<String> textArray = null;
	/** 文字对应的格式对象 */
	private List<String> textLayoutArray = null;

	/**
	 * 帮助文字的显示类型，例如：footerview
	 */
	private String textType = "";
	
	public void addText(String text) {
		if (this.textArray == null) {
			this.textArray = new ArrayList<String>();
		}
		textArray.add(text);
	}

	/**
	 * The text and layout lists grow separately, so nothing keeps them the same length; callers
	 * that pair them by index must add to both in step.
	 */
	public void addTextLayout(String layout) {
		if (this.textLayoutArray == null) {
			this.textLayoutArray = new ArrayList<String>();
		}
		textLayoutArray.add(layout);
	}

	public List<String> getTextArray() {
		return textArray;
	}

	public List<String> getTextLayoutArray() {
		return textLayoutArray;
	}

	public String getTextType() {
		return textType;
	}

	public void setTextType(String textType) {
		this.textType = textType;
	}
}
