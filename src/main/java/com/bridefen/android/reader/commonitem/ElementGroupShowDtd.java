/*
 * Pairs one ElementGroupDtd with a string map of display values. The map exists from construction,
 * so getList never returns null.
 */
package com.bridefen.android.reader.commonitem;

import java.util.HashMap;

/**
 * 显示信息
 */
public class ElementGroupShowDtd {

	/**
	 * 显示单个元素信息数据类
	 */
	private ElementGroupDtd elementGroupDtd;
	/**
	 * 存放显示当前图文声影信息要显示的信息，包括：文本/语音/按钮图片
	 */
	private HashMap<String, String> list = new HashMap<String, String>();
	
	/**
	 * put overwrites, so adding a key twice keeps only the last value.
	 */
	public void addList(String key, String value) {
		list.put(key, value);
	}

	public ElementGroupDtd getEgElementDtd() {
		return elementGroupDtd;
	}

	public HashMap<String, String> getList() {
		return list;
	}

	public void setEgElementDtd(ElementGroupDtd elementGroupDtd) {
		this.elementGroupDtd = elementGroupDtd;
	}
}
