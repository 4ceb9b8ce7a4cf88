/*
 * Response carrying one student.entity Prize beside code and desc; prize stays null until set.
 */
package com.zendatec.oleducation.student.business.entity;

/**
 * 领取奖品结果
 */
public class ResponseCollectPrize extends BaseResponse {

	private com.zendatec.oleducation.student.entity.Prize prize;

	public com.zendatec.oleducation.student.entity.Prize getPrize() {
		return prize;
	}

	public void setPrize(com.zendatec.oleducation.student.entity.Prize prize) {
		this.prize = prize;
	}
}
