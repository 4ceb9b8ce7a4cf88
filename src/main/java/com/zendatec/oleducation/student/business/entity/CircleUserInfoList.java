/*
 * Reply that lists friends as UserInfo along with a total count and an online count.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleUserInfoList extends BaseResponse {
	// 总数
	private int numbercount;
	// 在线人数
	private int onlinecount;
	/**
	 * Starts as an empty ArrayList, so getFriends returns a list rather than null until setFriends
	 * replaces it; setFriends(null) makes it null again.
	 */
	private List<UserInfo> friends = new ArrayList<UserInfo>();

	public List<UserInfo> getFriends() {
		return friends;
	}

	public int getNumbercount() {
		return numbercount;
	}

	public int getOnlinecount() {
		return onlinecount;
	}

	public void setFriends(List<UserInfo> friends) {
		this.friends = friends;
	}

	public void setNumbercount(int numbercount) {
		this.numbercount = numbercount;
	}

	public void setOnlinecount(int onlinecount) {
		this.onlinecount = onlinecount;
	}
}
