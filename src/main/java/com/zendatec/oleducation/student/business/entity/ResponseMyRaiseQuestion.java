/*
 * Carries a list of raised questions along with a total count of such questions. The total is
 * stored on its own and is not checked against the list size.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 我提出的问题，列表，json返回数据
 */
public class ResponseMyRaiseQuestion extends BaseResponse
{
    private List<MyRaiseQuestion> faqlist; // 我的问题集合
    private int total; // 我的问题总数

    public List<MyRaiseQuestion> getFaqlist()
    {
        return faqlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setFaqlist(List<MyRaiseQuestion> faqlist)
    {
        this.faqlist = faqlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
