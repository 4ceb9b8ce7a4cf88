/*
 * Course detail reply: BaseResponse's code and description, the CourseInfo, and whether the user
 * has favourited it and ordered it.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.CourseInfo;

public class ResponseCourseInfo extends BaseResponse {
    private CourseInfo course; // 课程信息
    /**
     * These primitive flags default to false when a reply omits them, so an absent flag reads the
     * same as a real false.
     */
    private boolean isfavourited; // 是否已经收藏
    private boolean isordered;// 是否已经订购

    public CourseInfo getCourse() {
        return course;
    }

    public boolean isIsfavourited() {
        return isfavourited;
    }

    public boolean isIsordered() {
        return isordered;
    }

    public void setCourse(CourseInfo course) {
        this.course = course;
    }

    public void setIsfavourited(boolean isfavourited) {
        this.isfavourited = isfavourited;
    }

    public void setIsordered(boolean isordered) {
        this.isordered = isordered;
    }

}
