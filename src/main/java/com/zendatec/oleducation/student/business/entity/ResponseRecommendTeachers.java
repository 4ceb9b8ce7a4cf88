/*
 * Wraps a list of CategoryTeacher entries for recommended teachers. The list is stored by
 * reference and stays null until setCategorylist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CategoryTeacher;

import java.util.List;

/**
 * 获取推荐老师返回信息
 * 
 */
public class ResponseRecommendTeachers extends BaseResponse
{

    private List<CategoryTeacher> categorylist;// 推荐老师列表

    public List<CategoryTeacher> getCategorylist()
    {
        return categorylist;
    }

    public void setCategorylist(List<CategoryTeacher> categorylist)
    {
        this.categorylist = categorylist;
    }
}
