/*
 * Wraps a list of category entries for recommended courses, each a CategoryCourse. The list stays
 * null until setCategorylist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CategoryCourse;

import java.util.List;

/**
 * 获取推荐课程列表返回数据
 * 
 */
public class ResponseRecommendCourses extends BaseResponse
{

    private List<CategoryCourse> categorylist;

    public List<CategoryCourse> getCategorylist()
    {
        return categorylist;
    }

    public void setCategorylist(List<CategoryCourse> categorylist)
    {
        this.categorylist = categorylist;
    }

}
