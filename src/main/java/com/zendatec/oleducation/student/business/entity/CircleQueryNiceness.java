/*
 * Reply that adds an optype code and a count to the base response fields.
 */
package com.zendatec.oleducation.student.business.entity;

public class CircleQueryNiceness extends BaseResponse {
	private int optype;
	private int count;

	public int getCount() {
		return count;
	}

	public int getOptype() {
		return optype;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOptype(int optype) {
		this.optype = optype;
	}

}
