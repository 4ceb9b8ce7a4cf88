/*
 * Callback for a download's progress updates and for its completion.
 */
package com.zendatec.oleducation.teacher.plugin;

public interface UpdateListener {
	/**
	 * 下载进度
	 */
	void onProgress(int downloadProgress);
	
	/**
	 * 安装包下载完成
	 */
	void onComplete();
}
