/*
 * Holds one page of circle entries, the paging values and a new-friends flag on top of
 * BaseResponse. isNextPage works out from pageno, shownum and total whether another page follows.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

import java.util.List;

public class ResponseSocialityHome extends BaseResponse {

	private int total;

	private int pageno;
	private int shownum;
	private List<CircleInfo> circleinfolist;
	private boolean isHaveNewFriends;

	public List<CircleInfo> getCircleinfolist() {
		return circleinfolist;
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

	public boolean isHaveNewFriends() {
		return isHaveNewFriends;
	}

	/**
	 * Returns false once shownum times pageno reaches total. With shownum 10 and total 25, page 2
	 * gives 20 and returns true, and page 3 gives 30 and returns false. A pageno or shownum of 0
	 * gives true whenever total is positive.
	 */
	public boolean isNextPage() {
		if (shownum * pageno >= total) {
			return false;
		}
		return true;
	}

	public void setCircleinfolist(List<CircleInfo> circleinfolist) {
		this.circleinfolist = circleinfolist;
	}

	public void setHaveNewFriends(boolean isHaveNewFriends) {
		this.isHaveNewFriends = isHaveNewFriends;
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
