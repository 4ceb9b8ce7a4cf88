/*
 * Carries one page of courses related to a given course, with the page number, intended page size
 * and total count. isHaveNext uses these three numbers to say whether further pages exist.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看相关课程
 */
public class ResponseOnlineRelatedCourseInfo extends BaseResponse
{
    private int pageno;//页码
    private int shownum;//每页预计展示条数
    private int total;//总条数
    /**
     * Starts as an empty list, so a reply without related courses still yields a non-null list
     * until a setter replaces it.
     */
    private List<OnlineCourseInfo> coursedirlist = new ArrayList<OnlineCourseInfo>(); // 相关课程列表

    public List<OnlineCourseInfo> getCoursedirlist()
    {
        return coursedirlist;
    }

    public int getPageno()
    {
        return pageno;
    }

    public int getShownum()
    {
        return shownum;
    }

    public int getTotal()
    {
        return total;
    }

    public boolean isHaveNext()
    {
        // Pages count from 1. Page 1 with 5 per page covers 5 items, so a total of 6 gives true
        // and a total of 5 gives false.
        if (total > pageno * shownum)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public void setCoursedirlist(List<OnlineCourseInfo> coursedirlist)
    {
        this.coursedirlist = coursedirlist;
    }

    public void setPageno(int pageno)
    {
        this.pageno = pageno;
    }

    public void setShownum(int shownum)
    {
        this.shownum = shownum;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
