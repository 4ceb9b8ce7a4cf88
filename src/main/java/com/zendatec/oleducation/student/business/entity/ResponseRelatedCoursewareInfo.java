/*
 * Wraps a list of related courseware entries, using the same element type and accessor names as
 * ResponseRecommendCourseware. The list is null until set.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.RecommendCourseWare;

import java.util.List;

/**
 * 相关微课信息返回数据
 * 
 */
public class ResponseRelatedCoursewareInfo extends BaseResponse
{
    private List<RecommendCourseWare> recommedCourseWare;

    public List<RecommendCourseWare> getRecommedCourseWare()
    {
        return recommedCourseWare;
    }

    public void setRecommedCourseWare(List<RecommendCourseWare> recommedCourseWare)
    {
        this.recommedCourseWare = recommedCourseWare;
    }

}
