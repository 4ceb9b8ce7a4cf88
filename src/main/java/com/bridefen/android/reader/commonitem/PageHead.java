/*
 * Holds a single page id string, which is null until setPageID is called.
 */
package com.bridefen.android.reader.commonitem;

public class PageHead {

	private String pageID;

	public PageHead()
	{
	}
	
	public String getPageID() {
		return pageID;
	}

	public void setPageID(String pageID) {
		this.pageID = pageID;
	}
}
