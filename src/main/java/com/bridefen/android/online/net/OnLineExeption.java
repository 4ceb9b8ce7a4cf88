/*
 * Holds the status codes and log tags shared by the online code: NetWorking stores
 * NETWORKS_RETURN_OK and NETWORKS_NO_FOUND in NetPath ids, and the two helpers write debug
 * messages under fixed tags.
 */
package com.bridefen.android.online.net;

import android.util.Log;

public class OnLineExeption {
	/**
	 * 调试，测试的时候使用
	 */
	public static final String LOG_EXCEPTION_ONLINE = "Online_Exception";

	/**
	 * IO异常
	 */
	public static final int EXCEPTION_IO = 1;

	/**
	 * 解析异常
	 */
	public static final int EXCEPTION_PARSE = 2;

	/**
	 * 网络返回正常
	 */
	public static final int NETWORKS_RETURN_OK = 200;

	/**
	 * 调试，测试的时候使用
	 */
	public static final String TAG_PROGRESS_PAGE = "Online_Progress";

	/**
	 * 找不到网络
	 */
	public static final int NETWORKS_NO_FOUND = -200;

	/**
	 * 打印异常信息
	 * 
	 * @param exception
	 */
	public static final void onLineErrorLog(String exception) {
		Log.d(LOG_EXCEPTION_ONLINE, exception);
	}

	/**
	 * 打印翻页进度信息
	 * 
	 * @param time
	 */
	public static final void onLineProgressOfPage(String time) {
		Log.d(TAG_PROGRESS_PAGE, time);
	}

}
