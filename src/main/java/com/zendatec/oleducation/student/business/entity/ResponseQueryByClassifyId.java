/*
 * Holds one page of courses queried by category id, together with paging numbers and three
 * separate counts, one for upcoming courses and one for courses now playing. isHaveNext decides
 * from the page number, page size and total whether more pages exist, and the counts play no part
 * in it.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.List;

/**
 * 根据类型ID查询信息返回数据
 * 
 */
public class ResponseQueryByClassifyId extends BaseResponse
{
    private int pageno; // 页码
    private int shownum; // 每页预计展示条数
    private int total; // 总条数
    private int countofrec;
    private int countofforcast; // 预告数
    private int countofprocessing; // 正在播放数
    private List<OnlineCourseInfo> courselist; // 课程列表

    public int getCountofforcast()
    {
        return countofforcast;
    }

    public int getCountofprocessing()
    {
        return countofprocessing;
    }

    public int getCountofrec()
    {
        return countofrec;
    }

    public List<OnlineCourseInfo> getCourselist()
    {
        return courselist;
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
        // Page 4 with 20 per page covers 80 courses, so a total of 81 gives true and a total of 80
        // gives false. If the page number or page size stays 0, any positive total gives true.
        if (total > pageno * shownum)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public void setCountofforcast(int countofforcast)
    {
        this.countofforcast = countofforcast;
    }

    public void setCountofprocessing(int countofprocessing)
    {
        this.countofprocessing = countofprocessing;
    }

    public void setCountofrec(int countofrec)
    {
        this.countofrec = countofrec;
    }

    public void setCourselist(List<OnlineCourseInfo> courselist)
    {
        this.courselist = courselist;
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
