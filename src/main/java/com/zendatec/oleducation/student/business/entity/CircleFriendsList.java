/*
 * Carries one page of friends as UserInfo entries, together with the page number, the page size
 * and the overall total that the reply reports.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.UserInfo;

import java.util.List;

public class CircleFriendsList extends BaseResponse {
	// 分页信息
	private int pageno;
	private int shownum;
	private int total;
	private List<UserInfo> friendlist;

	public List<UserInfo> getFriendlist() {
		return friendlist;
	}

	public int getPageno() {
		return pageno;
	}

	public int getShownum() {
		return shownum;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * True while the items up to this page, pageno times shownum, fall short of total; for
	 * example, page 2 of size 10 with total 25 gives 20 < 25, so true.
	 */
	public boolean isNextPage() {
		return pageno * shownum < total;
	}

	public void setFriendlist(List<UserInfo> friendlist) {
		this.friendlist = friendlist;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setShownum(int shownum) {
		this.shownum = shownum;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
