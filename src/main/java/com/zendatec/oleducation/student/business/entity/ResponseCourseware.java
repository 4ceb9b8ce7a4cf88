/*
 * Response carrying a list of CategoryList entries beside code and desc. The getter returns the
 * stored list itself, and it is null until set.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 推荐课件分类列表
 */
public class ResponseCourseware extends BaseResponse {

	private List<com.zendatec.oleducation.student.entity.CategoryList> categorylist;

	public List<com.zendatec.oleducation.student.entity.CategoryList> getCategorylist() {
		return categorylist;
	}

	public void setCategorylist(List<com.zendatec.oleducation.student.entity.CategoryList> categorylist) {
		this.categorylist = categorylist;
	}
}
