/*
 * Wraps a list of OrderInfo entries, stored under the field name courselist, in a response that
 * also carries the BaseResponse fields.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.util.List;

public class ResponseOrderInfo extends BaseResponse {

	private List<OrderInfo> courselist;

	public List<OrderInfo> getCourselist() {
		return courselist;
	}

	public void setCourselist(List<OrderInfo> courselist) {
		this.courselist = courselist;
	}

}
