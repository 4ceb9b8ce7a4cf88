/*
 * Course list reply that declares its own code, desc and total instead of extending BaseResponse,
 * so code checks read getCode from this class.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.teacher.entity.CourseInfo;

import java.util.List;

/**
 * 响应课程列表
 * 
 * 
 */
public class ResponseCourseList {
    /**
     * Reported apart from the list, so it need not match getCourselist().size(); it is 0 when the
     * reply omits it.
     */
    private int total; // 查询结果总数
    private String code; // 检索状态代码
    private String desc; // 错误描述
    private List<CourseInfo> courselist; // 课程数组

    public String getCode() {
        return code;
    }

    public List<CourseInfo> getCourselist() {
        return courselist;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotal() {
        return total;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourselist(List<CourseInfo> courselist) {
        this.courselist = courselist;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
