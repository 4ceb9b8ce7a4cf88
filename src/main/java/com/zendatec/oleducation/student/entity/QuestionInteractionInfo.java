/*
 * Serializable question together with its answers. It holds the question's id, text and creation
 * time, a user id, name and icon, the course's id, name and icon, and a list of AnswerInfo. Every
 * accessor stores or returns its field unchanged, so the answer list returned is whatever list
 * object was last set, possibly null.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Question Answer 问答
 */
public class QuestionInteractionInfo implements Serializable {

	private static final long serialVersionUID = 4607333864450249439L;
	private List<AnswerInfo> answerlist; // 回答信息
	private String courseiconurl; //课程图标
	private int courseid;  //课程id
	private String coursename; //课程名称
	/**
	 * Kept as text with no parsing here, unlike Question, which offers getTime to format its
	 * createtime.
	 */
	private String createtime; //创建时间
	private String questioncontent; //问题内容	
	private int questionid;// 问题的id
	private String usericonurl; //头像
	private int userid;
	private String username; //用户名
	/**
	 * Static accessor exposing only the fixed serialization id constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<AnswerInfo> getAnswerlist() {
		return answerlist;
	}
	public String getCourseiconurl() {
		return courseiconurl;
	}
	public int getCourseid() {
		return courseid;
	}
	public String getCoursename() {
		return coursename;
	}
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * 问题
	 */
	public String getQuestioncontent() {
		return questioncontent;
	}
	public int getQuestionid() {
		return questionid;
	}
	public String getUsericonurl() {
		return usericonurl;
	}
	public int getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	/**
	 * Stores the caller's list reference directly, so later changes to that list show through
	 * getAnswerlist.
	 */
	public void setAnswerlist(List<AnswerInfo> answerlist) {
		this.answerlist = answerlist;
	}
	public void setCourseiconurl(String courseiconurl) {
		this.courseiconurl = courseiconurl;
	}
	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}
	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setQuestioncontent(String questioncontent) {
		this.questioncontent = questioncontent;
	}
	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}
	public void setUsericonurl(String usericonurl) {
		this.usericonurl = usericonurl;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	
}
