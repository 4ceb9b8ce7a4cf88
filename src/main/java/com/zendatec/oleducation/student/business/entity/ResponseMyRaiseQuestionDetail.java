/*
 * Carries the detail view of one raised question: its thread of detail entries, the student's
 * evaluation of the teacher, the first-level category id and two integer flags that steer the
 * display. The flags are plain ints, so any value other than the documented 0 and 1 passes through
 * unchanged.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 我的问题详情，查看问题列表，json返回数据
 */
public class ResponseMyRaiseQuestionDetail extends BaseResponse
{
    private int selteachtype; // 问题选择教师类型，指定教师或是系统分配，1：自选教师，0：系统分配
    private int commentbtn; // 是否显示评论按钮，默认等于0，1：显示评论按钮，0：不显示
    /**
     * Reads as 0 when never set, because it is a primitive int.
     */
    private int classifyid; // 问题所属一级类型id
    /**
     * Stays null when no evaluation has been set, so callers reading it must handle that case.
     */
    private StudentEvaluateEntity comment; // 学生对教师的评论内容
    private List<MyRaiseQuestionDetail> faqlist; // 问题详情集合

    public int getClassifyid()
    {
        return classifyid;
    }

    public StudentEvaluateEntity getComment()
    {
        return comment;
    }

    public int getCommentbtn()
    {
        return commentbtn;
    }

    public List<MyRaiseQuestionDetail> getFaqlist()
    {
        return faqlist;
    }

    public int getSelteachtype()
    {
        return selteachtype;
    }

    public void setClassifyid(int classifyid)
    {
        this.classifyid = classifyid;
    }

    public void setComment(StudentEvaluateEntity comment)
    {
        this.comment = comment;
    }

    public void setCommentbtn(int commentbtn)
    {
        this.commentbtn = commentbtn;
    }

    public void setFaqlist(List<MyRaiseQuestionDetail> faqlist)
    {
        this.faqlist = faqlist;
    }

    public void setSelteachtype(int selteachtype)
    {
        this.selteachtype = selteachtype;
    }

}
