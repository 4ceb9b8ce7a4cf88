/*
 * Holds one student question as the teacher side sees it: text, optional speech URL and duration,
 * pictures, student details, and flags for whether it is answered or has a follow-up. It is
 * Serializable with a fixed serialVersionUID, so it can travel in an Intent or be written out and
 * read back. Serialization succeeds only if the pictures list and its elements are serializable
 * too. getStringTime turns createdate into a day string for display.
 */
package com.zendatec.oleducation.teacher.business.entity;

import android.annotation.SuppressLint;

import com.zendatec.oleducation.teacher.entity.QuestionPictureObj;

import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 问题的实体类
 * 
 * 
 */
public class QuestionDetail implements Serializable{
    private String content; // 问题内容
    /**
     * getStringTime treats this as epoch milliseconds by passing it to the Date constructor.
     */
    private long createdate; // 问题时间
    private int faqid; // 问题ID
    private String faqtype; // 问题类型（课程问题c、文库问题v、浦东问题p、全局问题a、解答问题t
    private int ishaveanswer; // 是否已经回答 0未回答 1已回答
    private int ishaveextraquestion; // 是否有问题,1有 0没有
    private List<QuestionPictureObj> pictures; // 图片列表
    private String speech; // 语音URL
    private String speechtime;// 语音时长
    private int studentid; // 学生ID
    private String studentname; // 学生姓名
    private String studenturl;// URL
    /**
     * Fixed so that serialized objects still match after the class is recompiled; changing it
     * makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = -8408759539411414529L;

    public String getContent() {
        return content;
    }

    public long getCreatedate() {
        return createdate;
    }

    public int getFaqid() {
        return faqid;
    }

    public String getFaqtype() {
        return faqtype;
    }

    public int getIshaveanswer() {
        return ishaveanswer;
    }

    public int getIshaveextraquestion() {
        return ishaveextraquestion;
    }

    public List<QuestionPictureObj> getPictures() {
        return pictures;
    }

    public String getSpeech() {
        return speech;
    }

    public String getSpeechtime() {
        return speechtime;
    }
    
    /**
     * Formats createdate as yyyy-MM-dd in the device's default time zone. For example, 86400000
     * gives 1970-01-02 in UTC, and 0 gives 1970-01-01 in UTC but 1969-12-31 in UTC-5. Making a new
     * formatter per call keeps a SimpleDateFormat, which isn't thread-safe, from being shared.
     */
    @SuppressLint("SimpleDateFormat")
    public String getStringTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(getCreatedate());
        return sdf.format(date);
    }

    public int getStudentid() {
        return studentid;
    }

    public String getStudentname() {
        return studentname;
    }

    public String getStudenturl() {
        return studenturl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedate(long createdate) {
        this.createdate = createdate;
    }

    public void setFaqid(int faqid) {
        this.faqid = faqid;
    }

    public void setFaqtype(String faqtype) {
        this.faqtype = faqtype;
    }

    public void setIshaveanswer(int ishaveanswer) {
        this.ishaveanswer = ishaveanswer;
    }

    public void setIshaveextraquestion(int ishaveextraquestion) {
        this.ishaveextraquestion = ishaveextraquestion;
    }

    public void setPictures(List<QuestionPictureObj> pictures) {
        this.pictures = pictures;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public void setSpeechtime(String speechtime) {
        this.speechtime = speechtime;
    }

    public void setStudentid(int studentid) {
        this.studentid = studentid;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public void setStudenturl(String studenturl) {
        this.studenturl = studenturl;
    }

}
