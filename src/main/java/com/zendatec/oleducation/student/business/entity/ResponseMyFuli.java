/*
 * Holds a list of prize entries and their total count, as returned for the benefits query. Total
 * and list are set separately.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Prize;

import java.util.List;

/**
 * 我的福利返回数据
 */
public class ResponseMyFuli extends BaseResponse
{
    private int total; // 总数
    private List<Prize> prizelist; // 奖品信息

    public List<Prize> getPrizelist()
    {
        return prizelist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setPrizelist(List<Prize> prizelist)
    {
        this.prizelist = prizelist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    @Override
    public String toString()
    {
        // Builds a debug string from both fields. The prize list is rendered through its own
        // toString, and a null list appears as the text null.
        return "ResponseMyFuli [total=" + total + ", prizelist=" + prizelist + "]";
    }
}
