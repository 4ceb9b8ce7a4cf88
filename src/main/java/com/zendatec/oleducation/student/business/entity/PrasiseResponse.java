/*
 * Adds count to the code and desc of BaseResponse; count reads 0 until set.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 点赞结果：当前赞数
 */
public class PrasiseResponse extends BaseResponse {

	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
