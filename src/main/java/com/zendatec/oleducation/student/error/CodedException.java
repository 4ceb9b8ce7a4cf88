/*
 * Checked exception that carries a string error code alongside its message.
 */
package com.zendatec.oleducation.student.error;

/**
 * 自定义异常类
 */
public class CodedException extends Exception {

	/**
	 * 错误代码
	 */
	private String errorCode = "";

	/**
	 * 错误信息
	 */
	private String errorMessage = null;

	/**
	 * 序列化ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 构造错误异常
	 */
	public CodedException(String errorCode, String errorMessage) {
		// Passing the message to super makes getMessage() return the same text as
		// getErrorMessage().
		super(errorMessage);
		// This is the only constructor, so it always replaces the empty-string default, including
		// with null.
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/**
	 * 获取错误信息
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 获取错误代码
	 */
	public String getErrorCode() {
		return errorCode;
	}

}
