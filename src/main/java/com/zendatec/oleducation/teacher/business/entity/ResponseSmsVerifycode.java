/*
 * Carries an SMS verification code string as the only field added to the BaseResponse status
 * fields.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

public class ResponseSmsVerifycode extends BaseResponse {

	private String smsverifycode;

	public String getSmsverifycode() {
		return smsverifycode;
	}

	public void setSmsverifycode(String smsverifycode) {
		this.smsverifycode = smsverifycode;
	}

}
