/*
 * Response returning the id of a question the student has just submitted.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 学生提交提问 返回问题id
 */
public class SuccessCommit extends BaseResponse {

	/**
	 * Stays 0 if the setter is never called.
	 */
	private int questionid;

	public int getQuestionid() {
		return questionid;
	}

	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}

}
