/*
 * Subclass of the net NetworkException that keeps the same name and only forwards the code and
 * message. The http HttpClient throws this type.
 */
package com.zendatec.oleducation.student.business.http;

/**
 * 网络访问异常（http 请求客户端）
 */
public class NetworkException extends com.zendatec.oleducation.student.business.net.NetworkException {

	private static final long serialVersionUID = 1L;

	public NetworkException(int errorCode, String message) {
		super(errorCode, message);
	}
}
