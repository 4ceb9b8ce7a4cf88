/*
 * Plain holder for one column page: its column name, its xml name and a page index kept as a
 * string. All three stay null until their setters are called.
 */
package com.bridefen.android.vcpaper.commonitem;

public class ColumnPage {
	// 栏目页的栏目名称
	private String columnName; // 栏目名称
	// 栏目页的xml名称
	private String xmlName;
	// 页索引
	private String Index;

	public String getColumnName() {
		return columnName;
	}

	public String getIndex() {
		return Index;
	}

	public String getXmlName() {
		return xmlName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setIndex(String index) {
		Index = index;
	}

	public void setXmlName(String xmlName) {
		this.xmlName = xmlName;
	}

}
