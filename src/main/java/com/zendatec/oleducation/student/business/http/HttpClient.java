/*
 * Subclass of the net HttpClient whose request, requestRaw and post all go through call into the
 * inherited execute. call turns any IOException into this package's NetworkException, with code -1
 * and the exception's text. The context argument is not used here, and requestRaw behaves exactly
 * like request.
 */
package com.zendatec.oleducation.student.business.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * 同步网络请求客户端（GET 的 request/requestRaw 与 POST 的 post），网络状态 3 表示未连接。
 */
public class HttpClient extends com.zendatec.oleducation.student.business.net.HttpClient {

	@Override
	public String request(Context context, String url, Map<String, String> params, Map<String, String> headers)
			throws NetworkException {
		return call("GET", url, params, headers);
	}

	/** 用于非本应用接口的地址，应答原样返回 */
	public String requestRaw(Context context, String url, Map<String, String> params, Map<String, String> headers)
			throws NetworkException {
		return call("GET", url, params, headers);
	}

	public String post(Context context, String url, Map<String, String> params, Map<String, String> headers)
			throws NetworkException {
		return call("POST", url, params, headers);
	}

	/**
	 * The single catch here gives all three public methods the same error code and message format.
	 */
	private String call(String method, String url, Map<String, String> params, Map<String, String> headers)
			throws NetworkException {
		try {
			return execute(method, url, params, headers);
		} catch (IOException e) {
			throw new NetworkException(-1, e.toString());
		}
	}
}
