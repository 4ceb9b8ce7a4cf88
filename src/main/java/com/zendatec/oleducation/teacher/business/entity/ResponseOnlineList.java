/*
 * Holds one response of online course entries: code and desc strings, two integer counters and the
 * course list. Unlike its sibling responses it does not extend BaseResponse, so it declares code
 * and desc itself.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.List;

public class ResponseOnlineList {

	private String code;
	private String desc;
	/**
	 * total and ordercount are stored as given, and no method here computes them or checks them
	 * against courselist.
	 */
	private int total;
	private int ordercount;
	private List<OnlineCourseInfo> courselist;

	public String getCode() {
		return code;
	}

	public List<OnlineCourseInfo> getCourselist() {
		return courselist;
	}

	public String getDesc() {
		return desc;
	}

	public int getOrdercount() {
		return ordercount;
	}

	public int getTotal() {
		return total;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCourselist(List<OnlineCourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setOrdercount(int ordercount) {
		this.ordercount = ordercount;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
