/*
 * Wraps a single interaction question returned by a lookup. The question is null until setQuestion
 * is called, so callers must check it before reading it.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.QuestionInteractionInfo;

/**
 * 获取单个问题返回
 * 
 */
public class ResponseQuestionInformationInfo extends BaseResponse
{
    private QuestionInteractionInfo question; // 问题互动信息

    public QuestionInteractionInfo getQuestion()
    {
        return question;
    }

    public void setQuestion(QuestionInteractionInfo question)
    {
        this.question = question;
    }

}
