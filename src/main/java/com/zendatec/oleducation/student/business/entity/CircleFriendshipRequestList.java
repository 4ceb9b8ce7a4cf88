/*
 * Carries one page of CircleFriendshipRequestInfo entries, together with the page number, the page
 * size and the total, and derives whether another page remains.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

public class CircleFriendshipRequestList extends BaseResponse {
	// 分页信息
	private int pageno;
	private int shownum;
	private int total;
	private List<CircleFriendshipRequestInfo> friendshiprequestlist;

	public List<CircleFriendshipRequestInfo> getFriendshiprequestlist() {
		return friendshiprequestlist;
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
	 * The same rule as the friend list: page 3 of size 10 with total 30 gives 30 < 30, which is
	 * false, so the last full page reports no next page.
	 */
	public boolean isNextPage() {
		return pageno * shownum < total;
	}

	public void setFriendshiprequestlist(
			List<CircleFriendshipRequestInfo> friendshiprequestlist) {
		this.friendshiprequestlist = friendshiprequestlist;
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
