/*
 * A category id and name together with the courses under it, as a plain bean.
 */
package com.zendatec.oleducation.student.entity;

import java.util.List;

/**
 * 推荐课程的分类：分类及其下的课程
 */
public class CategoryCourse {

	private int categoryid;
	private String name;
	/**
	 * Null unless set, so check it before iterating.
	 */
	private List<CourseInfo> courselist;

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

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}
}
