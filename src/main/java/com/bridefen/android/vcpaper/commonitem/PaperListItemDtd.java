/*
 * Describes one list column of a paper page: its column name, the index type name it maps to, and
 * start and end indexes. The indexes are kept as strings, and ListAdapter turns them into integers
 * for its row range.
 */
package com.bridefen.android.vcpaper.commonitem;

public class PaperListItemDtd {
	// 列表栏目
	private String columnName;
	// 列表栏目对应在index中的索引名称
	private String type;
	// 开始索引
	private String start;
	// 结束索引
	private String end;

	public String getColumnName() {
		return columnName;
	}

	public String getEnd() {
		return end;
	}

	public String getStart() {
		return start;
	}

	public String getType() {
		return type;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setType(String type) {
		this.type = type;
	}
}
