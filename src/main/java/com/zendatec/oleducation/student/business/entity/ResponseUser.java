/*
 * Adds the user's numeric id and name to BaseResponse. userid reads 0 and username reads null
 * until set.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 注册/登录返回的用户
 */
public class ResponseUser extends BaseResponse {

	private int userid;
	private String username;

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
}
