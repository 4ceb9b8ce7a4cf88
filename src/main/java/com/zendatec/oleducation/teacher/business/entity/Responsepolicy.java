/*
 * Holds two boolean switches and two integer time values on top of BaseResponse. The boolean
 * getters use the isIs prefix because the fields themselves start with "is".
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.io.Serializable;

public class Responsepolicy extends BaseResponse implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -8830958585153622992L;

	private boolean isautoupdate;

	private boolean isautopushmsg;

	/**
	 * Both time values are plain ints, and no unit or range is enforced here.
	 */
	private int teacherChangeTime;

	private int answerChangeTime;

	public int getAnswerChangeTime() {
		return answerChangeTime;
	}

	public int getTeacherChangeTime() {
		return teacherChangeTime;
	}

	public boolean isIsautopushmsg() {
		return isautopushmsg;
	}

	public boolean isIsautoupdate() {
		return isautoupdate;
	}

	public void setAnswerChangeTime(int answerChangeTime) {
		this.answerChangeTime = answerChangeTime;
	}

	public void setIsautopushmsg(boolean isautopushmsg) {
		this.isautopushmsg = isautopushmsg;
	}

	public void setIsautoupdate(boolean isautoupdate) {
		this.isautoupdate = isautoupdate;
	}

	public void setTeacherChangeTime(int teacherChangeTime) {
		this.teacherChangeTime = teacherChangeTime;
	}

}
