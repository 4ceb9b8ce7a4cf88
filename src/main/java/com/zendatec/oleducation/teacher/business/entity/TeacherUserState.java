/*
 * Carries a nickname together with an integer userstate code on top of BaseResponse. The values of
 * the code are not defined or checked here.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

public class TeacherUserState extends BaseResponse {

	private String nickname;
	private int userstate;

	public String getNickname() {
		return nickname;
	}

	public int getUserstate() {
		return userstate;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserstate(int userstate) {
		this.userstate = userstate;
	}

}
