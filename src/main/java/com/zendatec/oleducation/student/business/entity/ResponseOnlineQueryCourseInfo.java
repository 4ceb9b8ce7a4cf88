/*
 * Returns a course's information looked up by id, plus two flags for whether it has been
 * favourited and ordered. Both flags default to false when the reply does not set them.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

/**
 * 根据课程ID，查询课程简介
 */
public class ResponseOnlineQueryCourseInfo extends BaseResponse
{
    private OnlineCourseInfo onlinecourseinfo; // 课程信息
    private boolean isfavourited; // 是否收藏过
    private boolean isordered; // 是否订购过

    public OnlineCourseInfo getOnlinecourseinfo()
    {
        return onlinecourseinfo;
    }

    /**
     * The getters are named isIsfavourited and isIsordered, so JavaBeans-style access sees the
     * properties as isfavourited and isordered, matching their setters.
     */
    public boolean isIsfavourited()
    {
        return isfavourited;
    }

    public boolean isIsordered()
    {
        return isordered;
    }

    public void setIsfavourited(boolean isfavourited)
    {
        this.isfavourited = isfavourited;
    }

    public void setIsordered(boolean isordered)
    {
        this.isordered = isordered;
    }

    public void setOnlinecourseinfo(OnlineCourseInfo onlinecourseinfo)
    {
        this.onlinecourseinfo = onlinecourseinfo;
    }

}
