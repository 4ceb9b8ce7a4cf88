/*
 * Wraps the list of first-level live-course category entries returned by a category query. The
 * list is null until setClassifylist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.LiveClassifyInfo;

import java.util.List;

/**
 * 获取直播课程分类信息返回数据
 * 
 */
public class ResponseOnLineClassify extends BaseResponse
{
    private List<LiveClassifyInfo> classifylist; // 直播课程一级分类信息列表

    public List<LiveClassifyInfo> getClassifylist()
    {
        return classifylist;
    }

    public void setClassifylist(List<LiveClassifyInfo> classifylist)
    {
        this.classifylist = classifylist;
    }

}
