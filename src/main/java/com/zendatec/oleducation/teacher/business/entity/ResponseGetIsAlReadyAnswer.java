/*
 * Reply listing answered questions as QuestionDetail entries in faqlist plus a total count, on top
 * of BaseResponse's code and description.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.util.List;

/**
 * 老师端获取已回答的问题列表
 * 
 * 
 */
public class ResponseGetIsAlReadyAnswer extends BaseResponse {
    private int total; // 查询结果总数
    /**
     * Stays null unless a reply or setFaqlist fills it, so it is null rather than empty when
     * absent.
     */
    private List<QuestionDetail> faqlist;

    public List<QuestionDetail> getFaqlist() {
        return faqlist;
    }

    public int getTotal() {
        return total;
    }

    public void setFaqlist(List<QuestionDetail> faqlist) {
        this.faqlist = faqlist;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
