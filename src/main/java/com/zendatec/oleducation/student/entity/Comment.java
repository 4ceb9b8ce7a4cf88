/*
 * One course comment: the author's id, name and icon, plus a score, a time and the text.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 课程评论，createtime 为毫秒时间
 */
public class Comment implements Serializable {

	private static final long serialVersionUID = 1L;

	private int userid;
	private String username;
	/**
	 * Stored as given. No range is enforced.
	 */
	private int score;
	/**
	 * A long, because millisecond timestamps exceed the int range.
	 */
	private long createtime;
	private String content;
	/**
	 * A URL string, stored as given.
	 */
	private String iconurl;

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
