/*
 * Holds one user's profile, which is serialized inside TeacherLoginResultInfon. It contains
 * identity and contact strings, the emchatpasswd string, counters, push, online and friend flags,
 * level values and a header string. All members are plain getters and setters, and the boolean
 * getters take the isIs prefix because the fields start with "is".
 */
package com.zendatec.oleducation.teacher.business.entity;

import java.io.Serializable;

public class TeacherUserInfo implements Serializable {

	private int userid;

	private String username;

	private String mysign;

	private String phone;

	private String nickname;

	private String city;

	/**
	 * emchatpasswd is a plain string that is not transient, so it is written out whenever an
	 * instance is serialized.
	 */
	private String emchatpasswd;

	private int sex;

	private String iconurl;

	private int points;

	private boolean ispush;

	private boolean isonline;

	/**
	 * The field is named Egolds with a capital E, so setEgolds can assign it without "this",
	 * because the parameter egolds differs only in case.
	 */
	private int Egolds;

	private String birthday;

	private int type;

	/**
	 * balance here is an int, while ResponseTeacherInfo keeps balance as a double. Copying from
	 * that class into this one needs a conversion that drops any fraction.
	 */
	private int balance;
	/**
	 * userLevel is a double paired with the free-text userLevelDesc, and nothing keeps the two in
	 * step.
	 */
	private double userLevel;

	private String userLevelDesc;

	private String header;

	private boolean isfriend;

	private int feetype;

	/**
	 * A serialVersionUID of 1L keeps instances readable after recompiling, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	public int getBalance() {
		return balance;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public int getEgolds() {
		return Egolds;
	}

	public String getEmchatpasswd() {
		return emchatpasswd;
	}

	public int getFeetype() {
		return feetype;
	}

	public String getHeader() {
		return header;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getMysign() {
		return mysign;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return phone;
	}

	public int getPoints() {
		return points;
	}

	public int getSex() {
		return sex;
	}

	public int getType() {
		return type;
	}

	public double getUserLevel() {
		return userLevel;
	}

	public String getUserLevelDesc() {
		return userLevelDesc;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public boolean isIsfriend() {
		return isfriend;
	}

	public boolean isIsonline() {
		return isonline;
	}

	public boolean isIspush() {
		return ispush;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEgolds(int egolds) {
		Egolds = egolds;
	}

	public void setEmchatpasswd(String emchatpasswd) {
		this.emchatpasswd = emchatpasswd;
	}

	public void setFeetype(int feetype) {
		this.feetype = feetype;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setIsfriend(boolean isfriend) {
		this.isfriend = isfriend;
	}

	public void setIsonline(boolean isonline) {
		this.isonline = isonline;
	}

	public void setIspush(boolean ispush) {
		this.ispush = ispush;
	}

	public void setMysign(String mysign) {
		this.mysign = mysign;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserLevel(double userLevel) {
		this.userLevel = userLevel;
	}

	public void setUserLevelDesc(String userLevelDesc) {
		this.userLevelDesc = userLevelDesc;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
