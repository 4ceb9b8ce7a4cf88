/*
 * Bundles a list of answer-question detail entries with a StudentEvaluateEntity, two integer
 * button fields, a classify id, a selteachtype value, an icon URL string and a user name, on top
 * of BaseResponse. Every member is a plain getter or setter, so the numeric fields mean whatever
 * the code that fills them puts there.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.entity.StudentEvaluateEntity;
import com.zendatec.oleducation.teacher.entity.AnswerQuestionDetail;

import java.util.List;

public class ResponseTeacherAnswerDetail extends BaseResponse {

	private List<AnswerQuestionDetail> faqlist;

	/**
	 * commentbtn and continuebtn are ints rather than booleans, and this class places no limit on
	 * their values.
	 */
	private int commentbtn;

	private int continuebtn;

	/**
	 * comment holds a StudentEvaluateEntity and stays null unless setComment is called.
	 */
	private StudentEvaluateEntity comment;

	private int classifyid;

	private int selteachtype;

	private String studenticonurl;

	private String username;

	public int getClassifyid() {
		return classifyid;
	}

	public StudentEvaluateEntity getComment() {
		return comment;
	}

	public int getCommentbtn() {
		return commentbtn;
	}

	public int getContinuebtn() {
		return continuebtn;
	}

	public List<AnswerQuestionDetail> getFaqlist() {
		return faqlist;
	}

	public int getSelteachtype() {
		return selteachtype;
	}

	public String getStudenticonurl() {
		return studenticonurl;
	}

	public String getUsername() {
		return username;
	}

	public void setClassifyid(int classifyid) {
		this.classifyid = classifyid;
	}

	public void setComment(StudentEvaluateEntity comment) {
		this.comment = comment;
	}

	public void setCommentbtn(int commentbtn) {
		this.commentbtn = commentbtn;
	}

	public void setContinuebtn(int continuebtn) {
		this.continuebtn = continuebtn;
	}

	public void setFaqlist(List<AnswerQuestionDetail> faqlist) {
		this.faqlist = faqlist;
	}

	public void setSelteachtype(int selteachtype) {
		this.selteachtype = selteachtype;
	}

	public void setStudenticonurl(String studenticonurl) {
		this.studenticonurl = studenticonurl;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
