/*
 * Callbacks reporting a downloaded layout page or a failed layout request.
 */
package com.bridefen.android.online.down.layout;

public interface OnDownLayoutListener {
	/**该页面已下载完成*/
	public void finishDownLayout(int pageID);
	/**下载布局文件时出现异常*/
	public void ExceptionLayout(int statusCode,String href);
}
