/*
 * Checked exception with a string error code and message, built either empty or with both values.
 */
package com.zendatec.oleducation.student.error;

/**
 * 自定义异常类
 */
public class ResultException extends Exception {
	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 7774807523069790337L;

	/**
	 * 错误代码
	 */
	private String errorCode = "";

	/**
	 * 错误信息
	 */
	private String errorMessage = null;

	public ResultException() {
		super();
	}

	/**
	 * The message is kept only in the field, and the implicit super() receives none, so
	 * getMessage() returns null.
	 */
	public ResultException(String errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
