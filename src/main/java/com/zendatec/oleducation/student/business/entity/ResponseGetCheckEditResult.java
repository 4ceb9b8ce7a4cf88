/*
 * Adds an int state to BaseResponse. When unset it reads 0, which is not the editable value.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 问题是否可编辑（state 为 1 可编辑）
 */
public class ResponseGetCheckEditResult extends BaseResponse {

	private int state;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}
}
