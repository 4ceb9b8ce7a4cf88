/*
 * Reply with a list of Courseware under the name courselist and a separate integer total, kept
 * independent of the list size.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Courseware;

import java.util.List;

public class ResponseCoursewareClassify extends BaseResponse {
	private List<Courseware> courselist;
	private int total;

	public List<Courseware> getCourselist() {
		return courselist;
	}

	public int getTotal() {
		return total;
	}

	public void setCourselist(List<Courseware> courselist) {
		this.courselist = courselist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
