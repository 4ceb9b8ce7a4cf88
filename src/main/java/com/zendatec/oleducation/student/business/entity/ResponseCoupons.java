/*
 * Reply with a list of Coupons and a separate integer total. It has no page fields, so total is
 * the only count given beside the list.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Coupons;

import java.util.List;

public class ResponseCoupons extends BaseResponse {
	private List<Coupons> couponlist;

	private int total;

	public List<Coupons> getCouponlist() {
		return couponlist;
	}

	public int getTotal() {
		return total;
	}

	public void setCouponlist(List<Coupons> couponlist) {
		this.couponlist = couponlist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
