/*
 * Serializable record of one question-and-answer entry. It holds text content, a speech reference
 * with its time as a string, a list of pictures, a type, two millisecond timestamps and a faq id.
 * It also has a helper that formats any millisecond time as a calendar date.
 */
package com.zendatec.oleducation.teacher.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class AnswerQuestionDetail implements Serializable {

	/**
	 * The fixed serialVersionUID keeps streams written by one build readable by another as long as
	 * the fields still match.
	 */
	private static final long serialVersionUID = -3825953141272886934L;
	private String content;
	private int continuebtn;
	private long createtime;
	private long date;
	private int faqid;
	private List<QuestionPictureObj> pictures;
	private String speech;
	private String speechtime;
	private String type;

	public String getContent() {
		return content;
	}

	public int getContinuebtn() {
		return continuebtn;
	}

	public long getCreatetime() {
		return createtime;
	}

	public long getDate() {
		return date;
	}

	public int getFaqid() {
		return faqid;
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
	 * Uses only its argument, not the object's fields, and formats in the device's default time
	 * zone; for example, 0 gives "1970-01-01" when that zone is UTC.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getStringTime(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// java.sql.Date, a subclass of java.util.Date, is what gets formatted here; this local
		// hides the date field.
		Date date = new Date(time);
		return simpleDateFormat.format(date);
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

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setFaqid(int faqid) {
		this.faqid = faqid;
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

	public void setType(String type) {
		this.type = type;
	}
}
