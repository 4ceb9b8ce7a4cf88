package com.zendatec.oleducation.student.business.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serializable comment entry. Changing serialVersionUID makes previously serialized instances
 * unreadable.
 */
public class StudentEvaluateEntity implements Serializable {

	private static final long serialVersionUID = -8814668524471052543L;

	/** 学生评论 */
	private String commentcontent;

	/** 学生评论时间 */
	private long commentdate;

	/** 评分 */
	private float score;

	private String studenticonurl;

	/**
	 * The lint suppression covers the pattern formatter, which picks up the device's default
	 * locale and time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getCommentTime() {
		// A new formatter is created on each call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// commentdate is read as epoch milliseconds. For example, 0 formats as 1970-01-01 00:00:00
		// in UTC and shifts with the device zone.
		return dateformat1.format(new Date(getCommentdate()));
	}

	/**
	 * @return the commentcontent
	 */
	public String getCommentcontent() {
		return commentcontent;
	}

	/**
	 * @return the commentdate
	 */
	public long getCommentdate() {
		return commentdate;
	}

	/**
	 * @return the score
	 */
	public float getScore() {
		return score;
	}

	public String getStudenticonurl() {
		return studenticonurl;
	}

	/**
	 * @param commentcontent
	 *            the commentcontent to set
	 */
	public void setCommentcontent(String commentcontent) {
		this.commentcontent = commentcontent;
	}

	/**
	 * @param commentdate
	 *            the commentdate to set
	 */
	public void setCommentdate(long commentdate) {
		this.commentdate = commentdate;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(float score) {
		this.score = score;
	}

	public void setStudenticonurl(String studenticonurl) {
		this.studenticonurl = studenticonurl;
	}

}
