/*
 * Holds one evaluation: the answered item's id, the text, an anonymity flag, a score, a date in
 * epoch milliseconds, and the user's id, name and avatar URL. getTime is the only derived value
 * and turns the stored date into a day string.
 */
package com.zendatec.oleducation.student.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EvaluateTeacherDetail implements Serializable {

	private static final long serialVersionUID = -641148330176895244L;
	
	/**
	 * 答疑id
	 */
	private int faqid;
	
	/**
	 * 评价内容
	 */
	private String content;
	
	/**
	 * 是否匿名
	 */
	private int cryptonym;
	
	/**
	 * 评价日期
	 */
	private Long date;
	
	/**
	 * 用户的id
	 */
	private int userid;
	
	/**
	 * 用户名
	 */
	private String username;
	
	/**
	 * 用户头像
	 */
	private String usericonurl;
	
	public String getContent() {
		return content;
	}
	public int getCryptonym() {
		return cryptonym;
	}
	public Long getDate() {
		return date;
	}
	public int getFaqid() {
		return faqid;
	}
	/**
	 * score is declared at the end of the class, but field order does not matter in Java, so this
	 * getter reads it normally.
	 */
	public int getScore() {
		return score;
	}
	
	/**
	 * 返回string 的时间 yyyy-MM-dd
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		return df.format(new Date(this.getDate()));
	}
	
	/**
	 * 用户头像地址
	 * @return
	 */
	public String getUsericonurl() {
		return usericonurl;
	}
	public int getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCryptonym(int cryptonym) {
		this.cryptonym = cryptonym;
	}
	public void setDate(Long date) {
		this.date = date;
	}
	public void setFaqid(int faqid) {
		this.faqid = faqid;
	}
	public void setScore(int score) {
		this.score = score;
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

	/**
	 * 评价分数
	 */
	private int score;
}
