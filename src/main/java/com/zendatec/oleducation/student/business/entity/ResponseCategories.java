/*
 * Reply that carries a list of CategoriesInfo, a type imported from the teacher package, on top of
 * the base response fields.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

public class ResponseCategories extends BaseResponse {
	private List<CategoriesInfo> categorylist;

	public List<CategoriesInfo> getCategorylist() {
		return categorylist;
	}

	public void setCategorylist(List<CategoriesInfo> categorylist) {
		this.categorylist = categorylist;
	}

}
