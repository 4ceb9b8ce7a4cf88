/*
 * Carries a list of related course entries with its own result code and description. It does not
 * extend BaseResponse, so those two fields are declared here.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;

import java.util.List;

/**
 * 相关课程信息实体
 */
public class ResponseRelatedCoursesInfo
{
    /**
     * Kept as a String, so comparisons against a code must use string equality rather than numeric
     * checks.
     */
    private String code; // 返回码
    private String desc; // 描述
    private List<CourseInfo> courselist; // 课程信息列表

    public String getCode()
    {
        return code;
    }

    public List<CourseInfo> getCourselist()
    {
        return courselist;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setCourselist(List<CourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
