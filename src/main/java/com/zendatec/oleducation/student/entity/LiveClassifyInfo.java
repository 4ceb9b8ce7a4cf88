/*
 * Holds one live-broadcast category: its id, name, icon URL and the number of courses it contains,
 * all through plain getters and setters.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 
 * 直播分类信息
 *
 */
public class LiveClassifyInfo implements Serializable {

	/**
	 * A fixed serial version of 1 keeps serialized copies compatible for as long as this number is
	 * left unchanged, even if the fields change.
	 */
	private static final long serialVersionUID = 1L;

	
	/**
	 * 分类id
	 */
	private int  categoryid;
	
	/**
	 * 菜单名
	 */
	private String categoryname;
	
	/**
	 * 图片的url
	 */
	private String iconurl;
	
	/**
	 * 分类的课程数目
	 */
	private int num;

	public int getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getNum() {
		return num;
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

	public void setNum(int num) {
		this.num = num;
	}
	
	
	
	
}
