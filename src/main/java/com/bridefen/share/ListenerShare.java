/*
 * Callbacks through which a share implementation reports success, failure or an invalid session.
 */
package com.bridefen.share;

public interface ListenerShare {
	/**
	 * 分享完成
	 */
	void onShareComplete(String resultMsg);
	/**
	 * 分享失败
	 */
	void onShareError(Exception e);
	/**
	 * 会话无效
	 */
	void onSessionInvalid();
	
}
