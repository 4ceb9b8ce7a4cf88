/*
 * HTTP client for the server's XML API, shared as one process-wide instance. Each public call
 * builds a URL under server() and sends it through request, or through getFile for downloads, then
 * hands the UTF-8 response text to a model class to parse. open attaches the common headers and
 * timeouts. check turns any status other than OK into a BrideFenException, and IOExceptions become
 * BrideFenIOException. The login calls also write the returned identity into the static fields of
 * NetUtils, which later calls such as login() and submitNewsComment read back.
 */
package com.bridefen.android.net;

import android.content.Context;
import android.text.TextUtils;

import com.bridefen.android.Config;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.AdScreen;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.CommentList;
import com.bridefen.android.models.NewsContentList;
import com.bridefen.android.models.User;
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
 * BrideFen服务器的HTTP客户端。服务器地址是Config.HTTP_SERVER，未初始化时用设置R.string.ad_server_url；
 * 请求带x-bridefen-*头，应答是XML，由models中的类解析。
 */
public class NetEngine {

	/**
	 * Created on the first getInstance call and never replaced, so the Context from that first
	 * call is the one kept.
	 */
	private static NetEngine instance;
	private final Context context;

	private NetEngine(Context context) {
		// Keeps the application context when there is one, so the singleton does not hold on to a
		// shorter-lived context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * synchronized so that two concurrent first calls still create only one instance.
	 */
	public static synchronized NetEngine getInstance(Context context) {
		if (instance == null) {
			instance = new NetEngine(context);
		}
		return instance;
	}

	/**
	 * Config.HTTP_SERVER is used when non-empty; otherwise the resource string is used. One
	 * trailing slash is removed, e.g. "x/" becomes "x", because every path is appended with its
	 * own leading slash.
	 */
	private String server() {
		String server = Config.HTTP_SERVER;
		if (TextUtils.isEmpty(server)) {
			server = context.getString(R.string.ad_server_url);
		}
		return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
	}

	/**
	 * 下载url到本地文件localPath（先写临时文件，完成后改名）
	 */
	public void getFile(Context ctx, String url, String localPath) throws BrideFenException {
		// Missing parent directories are created first. The body goes to localPath + ".tmp" and is
		// renamed onto localPath only after the whole body is written, so a partial download never
		// shows up under localPath.
		HttpURLConnection conn = open(url, "GET");
		File target = new File(localPath);
		File temp = new File(localPath + ".tmp");
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			// A non-OK status throws before the temp file is opened. That exception is not an
			// IOException, so it passes straight to the caller.
			check(conn);
			in = conn.getInputStream();
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read reports the end of the stream.
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
			}
			// Closing before the rename flushes all bytes. Setting out to null keeps finally from
			// closing it a second time.
			out.close();
			out = null;
			// A failed rename is reported as a BrideFenIOException carrying the local path.
			if (!temp.renameTo(target)) {
				throw new BrideFenIOException("rename failed: " + localPath);
			}
		} catch (IOException e) {
			// On a stream error the partial temp file is removed before the error is wrapped.
			temp.delete();
			throw new BrideFenIOException("No Signal", e);
		} finally {
			// Runs on success and on every exception, so streams and the connection are always
			// released.
			close(in);
			close(out);
			conn.disconnect();
		}
	}

	/**
	 * 预注册：服务器分配一个游客用户
	 */
	public User preregister() throws BrideFenException {
		// The server creates the user, and its uid becomes the current NetUtils.USER_ID.
		User user = new User(request(server() + "/user/preregister", "POST", ""));
		NetUtils.USER_ID = user.getUid();
		return user;
	}

	/**
	 * 以当前用户（NetUtils.USER_ID）登录；没有用户时服务器分配游客
	 */
	public User login() throws BrideFenException {
		// Sends the current NetUtils.USER_ID, or an empty value when it is null, then replaces it
		// with the uid the server returns.
		User user = new User(request(server() + "/user/login", "POST", "uid=" + encode(NetUtils.USER_ID)));
		NetUtils.USER_ID = user.getUid();
		return user;
	}

	/**
	 * 以用户名和密码（MD5）登录
	 */
	public User login(String name, String passwd) throws BrideFenException {
		// Unlike switchID, this stores the returned id and name, and the given password, in
		// NetUtils as the current identity.
		User user = switchID(name, passwd);
		NetUtils.USER_ID = user.getUid();
		NetUtils.USER_NAME = user.getName();
		NetUtils.USER_PASSWD = passwd;
		return user;
	}

	/**
	 * 切换到另一用户：用户名和密码（MD5）由服务器核对
	 */
	public User switchID(String name, String passwd) throws BrideFenException {
		// Only checks the credentials with the server and returns the user; NetUtils is left
		// unchanged.
		return new User(request(server() + "/user/login", "POST", "name=" + encode(name) + "&pw=" + encode(passwd)));
	}

	/**
	 * 注册新用户，密码为MD5
	 */
	public User register(String name, String passwd, String email) throws BrideFenException {
		// Returns the new user without making it the current identity in NetUtils.
		return new User(request(server() + "/user/register", "POST",
				"name=" + encode(name) + "&pw=" + encode(passwd) + "&email=" + encode(email)));
	}

	/**
	 * 取频道树，code为上级频道
	 */
	public ChannelList getChannels(String code, boolean withChildren) throws BrideFenException {
		// The response is parsed with Config.CHANNEL_LEVEL as the level argument.
		return new ChannelList(request(server() + "/channels?code=" + encode(code), "GET", null), Config.CHANNEL_LEVEL);
	}

	/**
	 * 取频道的新闻列表，从start开始count条
	 */
	public NewsContentList getNewsContents(String code, int start, int count, boolean withBody, boolean withPicture)
			throws BrideFenException {
		return new NewsContentList(request(server() + "/news?channel=" + encode(code) + "&start=" + start + "&count=" + count,
				"GET", null));
	}

	/**
	 * 在频道中按关键字搜索新闻
	 */
	public NewsContentList searchNewsContents(String code, String key, int start, int count, boolean withBody,
			boolean withPicture, boolean allChannels) throws BrideFenException {
		return new NewsContentList(request(server() + "/news/search?channel=" + encode(code) + "&key=" + encode(key)
				+ "&start=" + start + "&count=" + count, "GET", null));
	}

	/**
	 * 取新闻的评论，从start开始size条
	 */
	public CommentList getNewsComments(int newsId, int start, int size) throws BrideFenException {
		return new CommentList(request(server() + "/comments?newsid=" + newsId + "&start=" + start + "&size=" + size, "GET",
				null));
	}

	/**
	 * 当前用户给新闻发表评论，parentId为回复的评论（-1为无）
	 */
	public void submitNewsComment(int newsId, int parentId, String content) throws BrideFenException {
		// Posts as the current NetUtils.USER_ID. The response text is read and then discarded.
		request(server() + "/comment", "POST", "uid=" + encode(NetUtils.USER_ID) + "&newsid=" + newsId + "&parentid="
				+ parentId + "&content=" + encode(content));
	}

	/**
	 * 取广告屏的配置
	 */
	public AdScreen getAdScreen(String screenId, boolean config) throws BrideFenException {
		// config goes into the query as the literal text true or false.
		String xml = request(server() + "/ad/screen?screenid=" + encode(screenId) + "&config=" + config, "GET", null);
		return new AdScreen(xml);
	}

	/**
	 * 上传广告展示记录
	 */
	public void sendAdData(Context ctx, String uid, long time, int retry, String data) throws BrideFenException {
		// Every value is form-encoded into the POST body.
		String body = "uid=" + encode(uid) + "&time=" + time + "&retry=" + retry + "&data=" + encode(data);
		request(server() + "/ad/data", "POST", body);
	}

	/**
	 * A null body means no request body is sent. An empty string still switches to output mode and
	 * sends an empty form body, as preregister does. The whole response is buffered in memory and
	 * decoded as UTF-8.
	 */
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
			// Must come after the body is written, because reading the status code sends the
			// request, and output cannot be written after that.
			check(conn);
			in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) > 0) {
				bos.write(buffer, 0, len);
			}
			// Decoding once at the end keeps multi-byte UTF-8 characters that were split across
			// reads intact.
			return bos.toString("UTF-8");
		} catch (IOException e) {
			throw new BrideFenIOException("No Signal", e);
		} finally {
			close(in);
			conn.disconnect();
		}
	}

	/**
	 * Only sets up the connection; nothing is sent until the body or the status is accessed.
	 * Connect and read timeouts both use Config.TIMEOUT.
	 */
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

	/**
	 * A header whose Config value is null is not set at all.
	 */
	private static void header(HttpURLConnection conn, String key, String value) {
		if (value != null) {
			conn.setRequestProperty(key, value);
		}
	}

	/**
	 * Reading the status code sends the request if it has not gone out yet. Any code other than
	 * NetResult.NET_CODE_OK is thrown with the code attached.
	 */
	private static void check(HttpURLConnection conn) throws IOException, BrideFenException {
		int code = conn.getResponseCode();
		if (code != NetResult.NET_CODE_OK) {
			throw new BrideFenException("HTTP " + code, code);
		}
	}

	/**
	 * null encodes to an empty string, so a missing value gives "uid=" rather than "uid=null".
	 */
	private static String encode(String s) {
		try {
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			return s;
		}
	}

	/**
	 * Close errors are swallowed so that cleanup in finally never replaces the exception already
	 * in flight.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
