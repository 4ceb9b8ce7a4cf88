/*
 * Holds a course description and an integer giving its format. It implements Serializable directly
 * instead of extending BaseResponse.
 */
package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * 简介，内容，json返回数据
 */
public class ResponseOnlineDetailDesc implements Serializable
{
    /**
     * Fixes the serialization version, so serialized instances match this class only while the
     * value stays unchanged.
     */
    private static final long serialVersionUID = -4633808197026716006L;
    private int type; // 简介格式类型，1：纯文字，2：网页,3:图片
    private String coursedesc; // 课程简介

    public String getCoursedesc()
    {
        return coursedesc;
    }

    public int getType()
    {
        return type;
    }

    public void setCoursedesc(String coursedesc)
    {
        this.coursedesc = coursedesc;
    }

    public void setType(int type)
    {
        this.type = type;
    }

}
