/*
 * Wraps the list of recommended courseware entries returned when more recommendations are
 * requested. The list is null until setRecommedCourseWare is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.RecommendCourseWare;

import java.util.List;

/**
 * 获取更多推荐微课返回信息
 * 
 */
public class ResponseRecommendCourseware extends BaseResponse
{
    private List<RecommendCourseWare> recommedCourseWare; // 推荐微课实体信息

    public List<RecommendCourseWare> getRecommedCourseWare()
    {
        return recommedCourseWare;
    }

    public void setRecommedCourseWare(List<RecommendCourseWare> recommedCourseWare)
    {
        this.recommedCourseWare = recommedCourseWare;
    }

}
