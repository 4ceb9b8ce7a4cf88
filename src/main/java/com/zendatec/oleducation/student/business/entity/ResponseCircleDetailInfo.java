/*
 * Reply that wraps a single CircleInfo, imported from the teacher entity package.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.teacher.entity.CircleInfo;

public class ResponseCircleDetailInfo extends BaseResponse {
	private CircleInfo circleinfo;

	public CircleInfo getCircleinfo() {
		return circleinfo;
	}

	public void setCircleinfo(CircleInfo circleinfo) {
		this.circleinfo = circleinfo;
	}
}
