/*
 * Reply that carries a list of CouponCategory entries alongside the base response fields.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CouponCategory;

import java.util.List;

public class ResponseClassify extends BaseResponse {
	private List<CouponCategory> couponcategorylist;

	public List<CouponCategory> getCouponcategorylist() {
		return couponcategorylist;
	}

	public void setCouponcategorylist(List<CouponCategory> couponcategorylist) {
		this.couponcategorylist = couponcategorylist;
	}

}
