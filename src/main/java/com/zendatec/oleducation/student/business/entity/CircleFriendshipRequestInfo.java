/*
 * Plain serializable holder for one friend request. It combines the other user's profile fields
 * with the request's message and status codes. Every field has a getter and a setter, and the
 * class has no other logic.
 */
package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * 好友申请：optrole 为 1 表示我是被申请方，state 为处理状态
 */
public class CircleFriendshipRequestInfo implements Serializable {

	/**
	 * A fixed id lets serialized forms survive added fields; changing a field's type still breaks
	 * them.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unset int fields read 0, so a 0 in optrole or state looks the same as a missing value.
	 */
	private int userid;
	private String username;
	private String iconurl;
	private int sex;
	private String city;
	private int type;
	private String msg;
	private int optrole;
	private int state;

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

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getOptrole() {
		return optrole;
	}

	public void setOptrole(int optrole) {
		this.optrole = optrole;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
