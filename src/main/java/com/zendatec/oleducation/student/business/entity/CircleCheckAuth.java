/*
 * Server reply that adds an integer auth state and its text description to the fields that
 * BaseResponse supplies.
 */
package com.zendatec.oleducation.student.business.entity;

public class CircleCheckAuth extends BaseResponse {
	private int authstate;
	private String authstatedesc;

	public int getAuthstate() {
		return authstate;
	}

	public String getAuthstatedesc() {
		return authstatedesc;
	}

	public void setAuthstate(int authstate) {
		this.authstate = authstate;
	}

	public void setAuthstatedesc(String authstatedesc) {
		this.authstatedesc = authstatedesc;
	}

}
