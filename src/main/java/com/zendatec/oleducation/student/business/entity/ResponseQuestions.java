/*
 * Holds a list of interaction questions and a total count. The total is set on its own and is not
 * checked against the list size, so it can describe more questions than one reply carries.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Question;

import java.util.List;

/**
 * 获取互动问题列表返回数据
 * 
 */
public class ResponseQuestions extends BaseResponse
{
    private List<Question> questionlist; // 问题集合
    private int total; // 问题总条数

    public List<Question> getQuestionlist()
    {
        return questionlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setQuestionlist(List<Question> questionlist)
    {
        this.questionlist = questionlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
