/*
 * Carries a list of TeacherBillDetailInfo entries with a total count and an income figure, on top
 * of BaseResponse.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.util.List;

public class TeacherBillMenuListInfo extends BaseResponse {

	private int total;
	/**
	 * moneyOfIncoming is set directly rather than summed from billInfolist, so the two can
	 * disagree.
	 */
	private double moneyOfIncoming;

	private List<TeacherBillDetailInfo> billInfolist;

	public List<TeacherBillDetailInfo> getBillInfolist() {
		return billInfolist;
	}

	public double getMoneyOfIncoming() {
		return moneyOfIncoming;
	}

	public int getTotal() {
		return total;
	}

	public void setBillInfolist(List<TeacherBillDetailInfo> billInfolist) {
		this.billInfolist = billInfolist;
	}

	public void setMoneyOfIncoming(double moneyOfIncoming) {
		this.moneyOfIncoming = moneyOfIncoming;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
