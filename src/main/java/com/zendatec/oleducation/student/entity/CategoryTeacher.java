/*
 * A category id and name together with the teachers under it, as a plain bean.
 */
package com.zendatec.oleducation.student.entity;

import java.util.List;

/**
 * 推荐老师的分类：分类及其下的老师
 */
public class CategoryTeacher {

	private int categoryid;
	private String name;
	/**
	 * Holds TeacherInfo items and is null unless set. The teacher handler's grid is built from
	 * these lists.
	 */
	private List<TeacherInfo> userlist;

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<TeacherInfo> getUserlist() {
		return userlist;
	}

	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}
}
