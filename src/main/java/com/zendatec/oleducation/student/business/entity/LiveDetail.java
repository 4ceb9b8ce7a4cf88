/*
 * Plain holder for a course type code and a course description; unlike most replies here, it does
 * not extend BaseResponse.
 */
package com.zendatec.oleducation.student.business.entity;

public class LiveDetail {
	/**
	 * 直播中课程类型
	 */
	private Integer type;
	private String coursedesc;

	public String getCoursedesc() {
		return coursedesc;
	}

	public Integer getType() {
		return type;
	}

	public void setCoursedesc(String coursedesc) {
		this.coursedesc = coursedesc;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
