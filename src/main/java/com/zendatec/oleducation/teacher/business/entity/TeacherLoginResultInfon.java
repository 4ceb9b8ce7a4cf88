/*
 * Pairs code and desc strings with a TeacherUserInfo for a login result. It does not extend
 * BaseResponse and is Serializable, so TeacherUserInfo must stay Serializable for a non-null
 * userInfo to serialize.
 */
package com.zendatec.oleducation.teacher.business.entity;

import java.io.Serializable;

public class TeacherLoginResultInfon implements Serializable {

	private TeacherUserInfo userInfo;

	private String code;

	private String desc;

	private static final long serialVersionUID = 1L;

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}

	public TeacherUserInfo getUserInfo() {
		return userInfo;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setUserInfo(TeacherUserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
