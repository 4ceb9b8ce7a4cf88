/*
 * A physical prize with a sent flag and a description.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 实物奖品
 */
public class Materialitem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain flag with a boolean getter named isIssend.
	 */
	private boolean issend;
	private String description;

	public boolean isIssend() {
		return issend;
	}

	public void setIssend(boolean issend) {
		this.issend = issend;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
