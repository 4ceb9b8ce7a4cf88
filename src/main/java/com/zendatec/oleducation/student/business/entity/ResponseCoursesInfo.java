/*
 * Reply with a list of CourseInfo and a separate integer total; the total is not derived from the
 * list size.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;

import java.util.List;

public class ResponseCoursesInfo extends BaseResponse {
	private List<CourseInfo> courselist;
	private int total;

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public int getTotal() {
		return total;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
