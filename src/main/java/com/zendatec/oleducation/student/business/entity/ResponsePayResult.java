/*
 * Adds an int state to BaseResponse; it reads 0 until set.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 支付结果，state 为支付状态
 */
public class ResponsePayResult extends BaseResponse {

	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
