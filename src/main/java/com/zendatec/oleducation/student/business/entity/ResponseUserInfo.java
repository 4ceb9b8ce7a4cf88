/*
 * Wraps one student.entity UserInfo beside code and desc. The getter returns the stored object, or
 * null until set.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 好友信息
 */
public class ResponseUserInfo extends BaseResponse {

	private com.zendatec.oleducation.student.entity.UserInfo userinfo;

	public com.zendatec.oleducation.student.entity.UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(com.zendatec.oleducation.student.entity.UserInfo userinfo) {
		this.userinfo = userinfo;
	}
}
