/*
 * Serializable base for the response entities, holding code and desc. Subclasses add their own
 * payload fields beside these two.
 */
package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 "00000000" 表示成功，desc 为说明
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String desc;

	/**
	 * The no-argument constructor lets the fields be filled through the setters.
	 */
	public BaseResponse() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
