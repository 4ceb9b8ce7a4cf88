/*
 * Blocking HTTP client built on HttpURLConnection. request and send call execute with GET or POST
 * and wrap any IOException in NetworkException with code -1. execute encodes the parameters once,
 * sends them in the URL or the body, adds headers that are not null, and returns the whole reply
 * as UTF-8 text. getNetworkType and its two aliases map the active connection to the NETWORK_
 * constants.
 */
package com.zendatec.oleducation.student.business.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步网络请求客户端：在后台线程中调用，返回服务器应答的 Json 字符串。
 * 网络状态：1 WIFI，2 移动网络，3 未连接。
 */
public class HttpClient {

	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;
	public static final int NETWORK_NONE = 3;

	/**
	 * Timeouts are in milliseconds: 15 s to connect and 30 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	public static int getNetworkType(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, no active network, or a network that is not connected all
		// give NETWORK_NONE. Any connected type other than Wi-Fi, such as Ethernet, gives
		// NETWORK_MOBILE.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	public static int getNetworkState(Context context) {
		return getNetworkType(context);
	}

	public static int getNetworkStatus(Context context) {
		return getNetworkType(context);
	}

	/** GET 请求，参数放在查询串中 */
	public String request(Context context, String url, Map<String, String> params, Map<String, String> headers)
			throws NetworkException {
		try {
			return execute("GET", url, params, headers);
		} catch (IOException e) {
			throw new NetworkException(-1, e.toString());
		}
	}

	/** POST 请求，参数以表单编码放在请求体中 */
	public String send(Context context, String url, Map<String, String> params, Map<String, String> headers)
			throws NetworkException {
		try {
			return execute("POST", url, params, headers);
		} catch (IOException e) {
			throw new NetworkException(-1, e.toString());
		}
	}

	protected String execute(String method, String url, Map<String, String> params, Map<String, String> headers)
			throws IOException {
		String query = encodeParams(params);
		boolean post = "POST".equals(method);
		// Uses "&" when the URL already has a query, so "a?x=1" plus "y=2" gives "a?x=1&y=2". An
		// empty query leaves the URL as it is.
		if (!post && query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					if (header.getValue() != null) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
				}
			}
			if (post) {
				// Fixed-length mode needs the exact byte count. That count comes from the UTF-8
				// bytes, because for non-ASCII text it differs from the string length.
				byte[] body = query.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = conn.getResponseCode();
			// Only 200 counts as success. Any other status, even 204, becomes an IOException, so a
			// 404 reaches callers with a message like "java.io.IOException: HTTP 404 Not Found".
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
			}
			return readAll(conn.getInputStream());
		} finally {
			// Runs on both success and failure, after the body has already been read into a
			// string.
			conn.disconnect();
		}
	}

	private static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				// A null value is sent as an empty one, so key "a" with null becomes "a=". Pairs
				// follow the map's iteration order.
				String value = param.getValue() == null ? "" : param.getValue();
				builder.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		return builder.toString();
	}

	private static String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// All bytes are collected before decoding, so a multi-byte character split across two
			// reads still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
