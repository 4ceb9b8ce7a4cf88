/*
 * Serializable question posted by a user about a course. It holds the course's id, name, type and
 * icon, the question text, an image list, an answered flag and two timestamps kept as strings. All
 * accessors pass values through unchanged except getTime, which turns the text creation time into
 * a readable date.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 
 * 问题
 *
 */
public class Question implements Serializable {

	private static final long serialVersionUID = 3062198798062877416L;
	private String courseiconurl;
	private int courseid;
	private String coursename;
	private int coursetype;
	/**
	 * Held as text; getTime expects it to contain epoch milliseconds written as decimal digits.
	 */
	private String createtime;
	private List<Image> imagelist;
	private boolean isanswer;
	private String lastupdatetime;
	private String questioncontent;
	private int questionid;
	private int userid;
	private String username;

	public static long getSerialversionuid() {
		return serialVersionUID;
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

	public int getCoursetype() {
		return coursetype;
	}

	public String getCreatetime() {
		return createtime;
	}

	/**
	 * Returns the stored list itself, which is null if it was never set.
	 */
	public List<Image> getImagelist() {
		return imagelist;
	}

	public String getLastupdatetime() {
		return lastupdatetime;
	}

	public String getQuestioncontent() {
		return questioncontent;
	}

	public int getQuestionid() {
		return questionid;
	}

	/**
	 * Parses createtime with Long.parseLong and formats it as yyyy-MM-dd HH:mm:ss in the default
	 * time zone; for example, "1000" gives one second past the epoch. A null or non-numeric
	 * createtime throws NumberFormatException.
	 */
	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(Long.parseLong(getCreatetime())));
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public boolean isIsanswer() {
		return isanswer;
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

	public void setCoursetype(int coursetype) {
		this.coursetype = coursetype;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setImagelist(List<Image> imagelist) {
		this.imagelist = imagelist;
	}

	public void setIsanswer(boolean isanswer) {
		this.isanswer = isanswer;
	}

	public void setLastupdatetime(String lastupdatetime) {
		this.lastupdatetime = lastupdatetime;
	}

	public void setQuestioncontent(String questioncontent) {
		this.questioncontent = questioncontent;
	}

	public void setQuestionid(int questionid) {
		this.questionid = questionid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
