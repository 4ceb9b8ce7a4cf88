/*
 * Describes one page of live-course results: the page number, the intended page size, the overall
 * course count and the courses on that page. isHasNext works out from those three numbers whether
 * more pages remain, so the page number, page size and total must all be set before it is asked.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.List;

/**
 * 获取直播课程列表返回的json数据
 * 
 * 
 */
public class ResponseLiveTelecast extends BaseResponse
{
    private int miCurPageNO; // 当前页的页码
    private int miShowNum; // 每页预计显示的课程条数
    private int total; // 总的课程条数
    /**
     * Starts out null rather than empty, so getCourselist returns null until setCourselist runs.
     */
    private List<OnlineCourseInfo> courselist = null; // 课程集合

    /**
     * 获取课程列表
     * 
     * @return
     */
    public List<OnlineCourseInfo> getCourselist()
    {
        return courselist;
    }

    /**
     * 获取当前页的页码
     * 
     * @return
     */
    public int getCurPageNO()
    {
        return miCurPageNO;
    }

    /**
     * 获取每页预计显示的课程条数
     * 
     * @return
     */
    public int getShowNum()
    {
        return miShowNum;
    }

    /**
     * 获取总的课程条数
     * 
     * @return
     */
    public int getTotal()
    {
        return total;
    }

    /**
     * 判断是否还有下一页
     * 
     * @return
     */
    public boolean isHasNext()
    {
        // Page numbers count from 1. Page 2 with 10 per page covers items up to 20, so a total of
        // 25 gives 20 < 25 and a next page exists, while a total of 20 gives false. If the page
        // size is left at 0, the product is 0 and any positive total reports a next page.
        if (miCurPageNO * miShowNum < total)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * 设置课程列表
     * 
     * @param courselist
     */
    public void setCourselist(List<OnlineCourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    /**
     * 设置当前页的页码
     * 
     * @param curPageNO
     */
    public void setCurPageNO(int curPageNO)
    {
        this.miCurPageNO = curPageNO;
    }

    /**
     * 设置每页显示多少条数据
     * 
     * @param iShowNum
     */
    public void setShowNum(int iShowNum)
    {
        this.miShowNum = iShowNum;
    }

    /**
     * 设置总的课程条数
     * 
     * @param total
     */
    public void setTotal(int total)
    {
        this.total = total;
    }

}
