/*
 * Response pairing one user's general profile with that user's membership details in a discussion
 * circle, such as nickname, join time and creator or manager flags.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.UserInfo;

/**
 * @Description:查询讨论组成员时，返回结果
 */
public class ResponseUserCircleExtraInfo extends BaseResponse {

	/**
	 * 圈子内用户信息
	 */
	private UserCircleExtraInfo usercircleextrainfo;

	/**
	 * 用户信息
	 */
	private UserInfo userinfo;

	/**
	 * Returns null until a caller sets it, since no default object is created.
	 */
	public UserCircleExtraInfo getUsercircleextrainfo() {
		return usercircleextrainfo;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUsercircleextrainfo(UserCircleExtraInfo usercircleextrainfo) {
		this.usercircleextrainfo = usercircleextrainfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

}
