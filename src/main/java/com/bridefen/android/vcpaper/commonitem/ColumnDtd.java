/*
 * Holds one column directory entry: an integer id, a column name, and two lists of index strings
 * and type strings. Both lists start empty and grow one value at a time through the add methods.
 */
package com.bridefen.android.vcpaper.commonitem;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目目录。
 *
 */
public class ColumnDtd {
	// 编号
	private int id;	
	// 栏目索引
	private List<String> indexs = new ArrayList<String>();
	// 栏目名称
	private String columnName;
	// 栏目类型
	private List<String> types = new ArrayList<String>();	
	
	public void addIndexs(String index) {
		this.indexs.add(index);
	}

	public void addType(String type) {
		this.types.add(type);
	}

	public String getColumnName() {
		return columnName;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the live list field itself, so a caller that changes it also changes this entry.
	 */
	public List<String> getIndex() {
		return indexs;
	}

	public List<String> getType() {
		return types;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setId(int id) {
		this.id = id;
	}

}
