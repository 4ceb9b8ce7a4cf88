/*
 * Serializable detail view of one question. It holds a faq id, pictures, text content, speech
 * data, a type string, a continuebtn flag and a boxed date. getDate clamps a future date to now,
 * and getTime formats it down to the second.
 */
package com.zendatec.oleducation.student.business.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyRaiseQuestionDetail implements Serializable {

	private static final long serialVersionUID = 4203168940141322451L;
	private int faqid;
	private List<QuestionPicture> pictures;
	private String content;
	private String speech;
	private String type;
	private String speechtime;
	private int continuebtn;
	/**
	 * Boxed Long, so it can be null when unset; see getDate for what happens then.
	 */
	private Long date;

	public String getContent() {
		return content;
	}

	public int getContinuebtn() {
		return continuebtn;
	}

	/**
	 * Like MyRaiseQuestion.getCreatedate, it caps a date at or after now to
	 * System.currentTimeMillis(). If date is null, the comparison unboxes it and throws a
	 * NullPointerException, so getTime throws as well.
	 */
	public Long getDate() {
		return date >= System.currentTimeMillis() ? System.currentTimeMillis()
				: date;
	}

	public int getFaqid() {
		return faqid;
	}

	public List<QuestionPicture> getPictures() {
		return pictures;
	}

	public String getSpeech() {
		return speech;
	}

	public String getSpeechtime() {
		return speechtime;
	}
	
	/**
	 * Uses the pattern yyyy-MM-dd HH:mm:ss in the default zone with a 24-hour clock, and it is
	 * built from the clamped getDate value.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(getDate()));
	}

	public String getType() {
		return type;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContinuebtn(int continuebtn) {
		this.continuebtn = continuebtn;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public void setFaqid(int faqid) {
		this.faqid = faqid;
	}

	public void setPictures(List<QuestionPicture> pictures) {
		this.pictures = pictures;
	}

	public void setSpeech(String speech) {
		this.speech = speech;
	}

	public void setSpeechtime(String speechtime) {
		this.speechtime = speechtime;
	}

	public void setType(String type) {
		this.type = type;
	}
}
