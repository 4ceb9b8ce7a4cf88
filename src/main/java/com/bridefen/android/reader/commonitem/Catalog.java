/*
 * One table-of-contents entry pairing a page ID with its title; both are plain strings stored
 * unchecked.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 目录项：页ID和标题
 */
public class Catalog {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
