/*
 * Carries the page index, sub-page index and xml name of one page to load; either index stays -1
 * when not set, as for hidden pages.
 */
package com.bridefen.android.online.models;

/**
 * 
 *  Des:		返回 页面加载信息（请求类型参数）
 *  Model:		共享
 */
public class ResSender {
	private int pageID = -1;
	private int subPageID = -1;
	private String xmlName;
	
	
	public int getPageID() {
		return pageID;
	}
	public int getSubPageID() {
		return subPageID;
	}
	public String getXmlName() {
		return xmlName;
	}
	public void setPageID(int pageID) {
		this.pageID = pageID;
	}
	public void setSubPageID(int subPageID) {
		this.subPageID = subPageID;
	}
	public void setXmlName(String xmlName) {
		this.xmlName = xmlName;
	}
	
	

}
