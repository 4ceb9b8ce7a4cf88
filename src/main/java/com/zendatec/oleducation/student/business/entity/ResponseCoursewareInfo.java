/*
 * Holds the reply to a single courseware detail request: the courseware object plus two flags that
 * say whether it has been favourited and ordered. Each value has its own getter and setter.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Courseware;

/**
 * 课件详情次级获取返回数据
 * 
 */
public class ResponseCoursewareInfo extends BaseResponse
{
    private Courseware course; // 课件详情
    private boolean isfavourited; // 是否收藏过
    private boolean isordered; // 是否订购过

    /**
     * The accessors use the name courseware while the field is named course, so callers read and
     * write it through getCourseware and setCourseware.
     */
    public Courseware getCourseware()
    {
        return course;
    }

    public boolean isFavourited()
    {
        return isfavourited;
    }

    public boolean isIsordered()
    {
        return isordered;
    }

    public void setCourseware(Courseware course)
    {
        this.course = course;
    }

    public void setFavourited(boolean isfavourited)
    {
        this.isfavourited = isfavourited;
    }

    public void setIsordered(boolean isordered)
    {
        this.isordered = isordered;
    }

}
