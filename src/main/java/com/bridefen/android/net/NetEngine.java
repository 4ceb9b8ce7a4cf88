package com.bridefen.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.AdScreen;
import com.bridefen.android.pad.test.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * BrideFen服务器的HTTP客户端。服务器地址是Config.HTTP_SERVER，未初始化时用设置R.string.http_prefix；
 * 请求带x-bridefen-*头，应答是XML，由models中的类解析。
 */
public class NetEngine {

	private static NetEngine instance;
	private final Context context;

	private NetEngine(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized NetEngine getInstance(Context context) {
		if (instance == null) {
			instance = new NetEngine(context);
		}
		return instance;
	}

	private String server() {
		String server = Config.HTTP_SERVER;
		if (TextUtils.isEmpty(server)) {
			server = context.getString(R.string.http_prefix);
		}
		return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
	}

	/**
	 * 下载url到本地文件localPath（先写临时文件，完成后改名）
	 */
	public void getFile(Context ctx, String url, String localPath) throws BrideFenException {
		HttpURLConnection conn = open(url, "GET");
		File target = new File(localPath);
		File temp = new File(localPath + ".tmp");
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			check(conn);
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			out.close();
			out = null;
			if (!temp.renameTo(target)) {
				throw new BrideFenIOException("rename failed: " + localPath);
			}
		} catch (IOException e) {
			temp.delete();
			throw new BrideFenIOException("No Signal", e);
		} finally {
			close(in);
			close(out);
			conn.disconnect();
		}
	}

	/**
	 * 取广告屏的配置
	 */
	public AdScreen getAdScreen(String screenId, boolean config) throws BrideFenException {
		String xml = request(server() + "/ad/screen?screenid=" + encode(screenId) + "&config=" + config, "GET", null);
		return new AdScreen(xml);
	}

	/**
	 * 上传广告展示记录
	 */
	public void sendAdData(Context ctx, String uid, long time, int retry, String data) throws BrideFenException {
		String body = "uid=" + encode(uid) + "&time=" + time + "&retry=" + retry + "&data=" + encode(data);
		request(server() + "/ad/data", "POST", body);
	}

	private String request(String url, String method, String body) throws BrideFenException {
		HttpURLConnection conn = open(url, method);
		InputStream in = null;
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			check(conn);
			in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			return bos.toString("UTF-8");
		} catch (IOException e) {
			throw new BrideFenIOException("No Signal", e);
		} finally {
			close(in);
			conn.disconnect();
		}
	}

	private HttpURLConnection open(String url, String method) throws BrideFenIOException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(Config.TIMEOUT);
			conn.setReadTimeout(Config.TIMEOUT);
			header(conn, Config.APP_CODE_KEY, Config.APP_CODE);
			header(conn, Config.HTTP_HEADER_BRIDEFEN_USER_AGENT_KEY, Config.HTTP_HEADER_BRIDEFEN_USER_AGENT);
			header(conn, Config.HTTP_HEADER_BRIDEFEN_MCP_KEY, Config.HTTP_HEADER_BRIDEFEN_MCP);
			header(conn, Config.HTTP_HEADER_BRIDEFEN_LANG_KEY, Config.HTTP_HEADER_BRIDEFEN_LANG);
			header(conn, Config.HTTP_HEADER_REFERS_KEY, Config.HTTP_HEADER_BRIDEFEN_REFERS);
			return conn;
		} catch (IOException e) {
			throw new BrideFenIOException("No Signal", e);
		}
	}

	private static void header(HttpURLConnection conn, String key, String value) {
		if (value != null) {
			conn.setRequestProperty(key, value);
		}
	}

	private static void check(HttpURLConnection conn) throws IOException, BrideFenException {
		int code = conn.getResponseCode();
		if (code != NetResult.NET_CODE_OK) {
			throw new BrideFenException("HTTP " + code, code);
		}
	}

	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			return s;
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
