/*
 * Static fields holding the current user's identity, set by NetEngine's login calls.
 */
package com.bridefen.android.net;

/**
 * 当前登录用户的网络身份：用户ID、用户名、密码和会话ID
 */
public class NetUtils {
	public static String USER_ID;
	public static String USER_NAME;
	public static String USER_PASSWD;
	public static String SESSION_ID;
}
