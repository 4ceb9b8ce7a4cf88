/*
 * Serializable summary of one question tied to a teacher. It holds the faq id, the teacher id,
 * name and head URL, a type, pictures, text content, speech data, an answer flag, a creation time
 * and a read flag. getCreatedate clamps a future time to the current time, and getTime formats
 * that clamped value as a day. toString dumps every field, with the raw createdate.
 */
package com.zendatec.oleducation.student.business.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyRaiseQuestion implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible as long as it is left
	 * unchanged.
	 */
	private static final long serialVersionUID = -4138886115656282376L;
	private int faqid;
	private int teachid;
	private String teachname;
	private String teachheadurl;
	private String faqtype;
	private List<QuestionPicture> pictures;
	private String content;
	private String speech;
	private int ishaveanswer;
	/**
	 * Milliseconds since the epoch. If it is never set, it stays 0, and getTime then formats the
	 * epoch day in the local zone.
	 */
	private long createdate;
	private String speechtime;
	private int isread;

	public String getContent() {
		return content;
	}

	/**
	 * Never returns a time later than the moment of the call: a stored value at or after
	 * System.currentTimeMillis() is replaced by the current time. For example, a value 5000 ms
	 * ahead reads as now. The clock is read twice, so the returned value comes from the second
	 * read.
	 */
	public long getCreatedate() {
		return createdate >= System.currentTimeMillis() ? System
				.currentTimeMillis() : createdate;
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

	public int getIsread() {
		return isread;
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

	public String getTeachheadurl() {
		return teachheadurl;
	}

	public int getTeachid() {
		return teachid;
	}

	public String getTeachname() {
		return teachname;
	}
	/**
	 * Formats getCreatedate(), not the raw field, so a future timestamp shows today's date. The
	 * pattern yyyy-MM-dd uses the default zone, and a new formatter is built on each call.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date(getCreatedate()));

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

	public void setIsread(int isread) {
		this.isread = isread;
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

	public void setTeachheadurl(String teachheadurl) {
		this.teachheadurl = teachheadurl;
	}

	public void setTeachid(int teachid) {
		this.teachid = teachid;
	}

	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

	/**
	 * Prints the stored createdate unclamped, and it prints pictures through the list's own
	 * toString.
	 */
	@Override
	public String toString() {
		return "MyRaiseQuestion [faqid=" + faqid + ", teachid=" + teachid
				+ ", teachname=" + teachname + ", teachheadurl="
				+ teachheadurl + ", faqtype=" + faqtype + ", pictures="
				+ pictures + ", content=" + content + ", speech=" + speech
				+ ", ishaveanswer=" + ishaveanswer + ", createdate="
				+ createdate + ", speechtime=" + speechtime + ", isread="
				+ isread + "]";
	}
}
