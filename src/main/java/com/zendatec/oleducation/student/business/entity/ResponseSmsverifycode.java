/*
 * Response carrying a single SMS verification code string on top of the BaseResponse fields.
 */
package com.zendatec.oleducation.student.business.entity;

public class ResponseSmsverifycode extends BaseResponse {

	/**
	 * 短信验证码
	 */
	private String smsverifycode;

	public String getSmsverifycode() {
		return smsverifycode;
	}

	public void setSmsverifycode(String smsverifycode) {
		this.smsverifycode = smsverifycode;
	}

}
