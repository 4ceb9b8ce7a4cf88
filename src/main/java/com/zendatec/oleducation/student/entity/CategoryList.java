/*
 * A category id and name together with the Courseware items under it, as a plain bean.
 */
package com.zendatec.oleducation.student.entity;

import java.util.List;

/**
 * 推荐课件的分类：分类及其下的课件
 */
public class CategoryList {

	private int categoryid;
	private String name;
	/**
	 * Holds Courseware despite the name courselist. It is null unless set.
	 */
	private List<Courseware> courselist;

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

	public List<Courseware> getCourselist() {
		return courselist;
	}

	public void setCourselist(List<Courseware> courselist) {
		this.courselist = courselist;
	}
}
