/*
 * Represents a top-level category with its id, name and icon URL, and nests its children as a list
 * of SecondClassifyList, which gives a two-level category tree.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

public class FirstClassifyList implements Serializable{

	private static final long serialVersionUID = -1686657698898409489L;
	
	// 分类的唯一标识号
	private int categoryid;

	// 分类的名称
	private String categoryname;

	// 分类的图标的url
	private String iconurl;

	// 子分类列表
	private List<SecondClassifyList> subclassifylist;

	public int getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public String getIconurl() {
		return iconurl;
	}

	/**
	 * Returns the stored list reference itself, so it is null until set, and a caller's edits
	 * change this object's children.
	 */
	public List<SecondClassifyList> getSubclassifylist() {
		return subclassifylist;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setSubclassifylist(List<SecondClassifyList> subclassifylist) {
		this.subclassifylist = subclassifylist;
	}

}
