/*
 * Gson target for the categories reply: BaseResponse's code and description plus the top-level
 * categorylist that CategoriesRequest returns.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.util.List;

/**
 * 分类
 * 
 * 
 */
public class CategoriesList extends BaseResponse {
    private List<CategoriesInfo> categorylist;

    public List<CategoriesInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<CategoriesInfo> categorylist) {
        this.categorylist = categorylist;
    }

}
