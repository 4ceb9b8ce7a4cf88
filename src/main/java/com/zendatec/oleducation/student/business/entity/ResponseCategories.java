package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CategoryInfo;

import java.util.List;

public class ResponseCategories extends BaseResponse {
	private List<CategoryInfo> categorylist;

	public List<CategoryInfo> getCategorylist() {
		return categorylist;
	}

	public void setCategorylist(List<CategoryInfo> categorylist) {
		this.categorylist = categorylist;
	}

}
