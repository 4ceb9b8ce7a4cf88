/*
 * Serializable list of preview pages, built by appending Page objects in the order AddPage is
 * called. The list keeps duplicates and nulls as given.
 */
package com.bridefen.android.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线书的试读页列表
 */
public class PreviewPages implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Page> pages = new ArrayList<Page>();

	public PreviewPages() {}

	public void AddPage(Page page) {
		pages.add(page);
	}
}
