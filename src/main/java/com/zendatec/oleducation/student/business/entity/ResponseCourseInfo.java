/*
 * Reply with one CourseInfo plus two flags, isfavourited and isordered. Both flags default to
 * false until they are set.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;

public class ResponseCourseInfo extends BaseResponse {
	private CourseInfo course;
	/**
	 * 是否收藏
	 */
	private boolean isfavourited;
	/**
	 * 是否预约
	 */
	private boolean isordered;

	public CourseInfo getCourse() {
		return course;
	}

	/**
	 * Accessor named with an is prefix before the field name, which itself starts with is, so the
	 * field is exposed under the bean property name isfavourited.
	 */
	public boolean isIsfavourited() {
		return isfavourited;
	}

	public boolean isIsordered() {
		return isordered;
	}

	public void setCourse(CourseInfo course) {
		this.course = course;
	}

	public void setIsfavourited(boolean isfavourited) {
		this.isfavourited = isfavourited;
	}

	public void setIsordered(boolean isordered) {
		this.isordered = isordered;
	}
}
