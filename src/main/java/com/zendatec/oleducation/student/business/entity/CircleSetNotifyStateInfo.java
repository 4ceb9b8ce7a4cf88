/*
 * Reply that adds only an integer optype to the base response fields.
 */
package com.zendatec.oleducation.student.business.entity;

public class CircleSetNotifyStateInfo extends BaseResponse {
	private int optype;

	public int getOptype() {
		return optype;
	}

	public void setOptype(int optype) {
		this.optype = optype;
	}
}
