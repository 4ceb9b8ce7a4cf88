package com.bridefen.share;

import android.os.Bundle;

/**
 * Callbacks reporting how an authorization flow ended.
 */
public interface ListenerAuth {
	/**
	 * 授权完成
	 * @param values
	 */
	void onAuthComplete(Bundle values);
	/**
	 * 授权异常
	 * @param e
	 */
	void onAuthException(Exception e);
	/**
	 * 授权失败
	 */
	void onAuthDeny();
	/**
	 * 授权取消
	 */
	void onAuthCancel();
}
