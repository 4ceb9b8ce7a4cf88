/*
 * Wraps the list of first-level question categories offered when raising a question. The list is
 * null until setClassifylist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.FirstClassifyList;

import java.util.List;

/**
 * 获取问题一级类型列表
 */
public class ResponseRaiseClassify extends BaseResponse
{
    private List<FirstClassifyList> classifylist; // 一级类型列表

    public List<FirstClassifyList> getClassifylist()
    {
        return classifylist;
    }

    public void setClassifylist(List<FirstClassifyList> classifylist)
    {
        this.classifylist = classifylist;
    }

}
