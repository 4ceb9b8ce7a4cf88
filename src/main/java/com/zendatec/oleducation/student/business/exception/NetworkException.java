/*
 * Checked exception that pairs a numeric error code with the message passed to Exception. Callers
 * read the code back through getErrorCode.
 */
package com.zendatec.oleducation.student.business.exception;

/**
 * 网络访问异常：网络未连接或请求失败时抛出
 */
public class NetworkException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 错误代码 */
	private int errorCode;

	public NetworkException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
