/*
 * Wraps a list of recommended live-course entries returned for a province-level query. The list is
 * null until setRecommendedlist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.OnLineRecInfo;

import java.util.List;

/**
 * 
 * 获取省的直播课程集合返回信息实体
 * 
 */
public class ResponseLiveLists extends BaseResponse
{
    private List<OnLineRecInfo> recommendedlist; // 推荐课程列表集合

    public List<OnLineRecInfo> getRecommendedlist()
    {
        return recommendedlist;
    }

    public void setRecommendedlist(List<OnLineRecInfo> recommendedlist)
    {
        this.recommendedlist = recommendedlist;
    }

    @Override
    public String toString()
    {
        // The label reads onLineRecInfos although the field is recommendedlist. String
        // concatenation renders the list through its own toString, and a null list prints as the
        // text null.
        return "ResponseLiveLists [onLineRecInfos=" + recommendedlist + "]";
    }
}
