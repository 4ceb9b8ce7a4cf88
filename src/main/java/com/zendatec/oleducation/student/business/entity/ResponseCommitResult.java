/*
 * Reply that adds one commitOk flag to the base response fields; the flag is false until it is
 * set.
 */
package com.zendatec.oleducation.student.business.entity;

public class ResponseCommitResult extends BaseResponse {
	private boolean commitOk;

	public boolean isCommitOk() {
		return commitOk;
	}

	public void setCommitOk(boolean commitOk) {
		this.commitOk = commitOk;
	}
}
