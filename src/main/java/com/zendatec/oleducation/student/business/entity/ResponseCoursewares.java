/*
 * Carries a list of courseware entries together with a total count. Total is set apart from the
 * list and is never checked against courselist.size(), so the two can differ, for example when the
 * reply holds only one page.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Courseware;

import java.util.List;

/**
 * 微课列表
 * 
 */
public class ResponseCoursewares extends BaseResponse
{
    private List<Courseware> courselist; // 查询课件列表
    private int total; // 总数

    public List<Courseware> getCourselist()
    {
        return courselist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setCourselist(List<Courseware> courselist)
    {
        this.courselist = courselist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
