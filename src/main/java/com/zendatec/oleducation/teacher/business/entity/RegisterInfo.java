/*
 * Only the user id is added on top of the fields of BaseResponse.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

/**
 * Reply of /teachservices/registerwithsms.json: the new teacher's user id.
 */
public class RegisterInfo extends BaseResponse {

	private int userid;

	public int getUserid() {
		return userid;
	}
}
