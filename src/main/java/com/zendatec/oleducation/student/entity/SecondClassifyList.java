/*
 * Serializable holder for a single category's id, name and icon address, each stored and returned
 * unchanged by its accessor pair; it holds no collection itself.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class SecondClassifyList implements Serializable {

	private static final long serialVersionUID = -8212855181337900427L;

	private int categoryid;
	private String categoryname;
	private String iconurl;

	public int getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public String getIconurl() {
		return iconurl;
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

}
