/*
 * Adds an int status to BaseResponse; it reads 0 until set.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 用户状态查询结果
 */
public class ResponseUserStatus extends BaseResponse {

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
