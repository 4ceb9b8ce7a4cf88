/*
 * Receives download progress, then completion.
 */
package com.zendatec.oleducation.teacher.plugin;

/**
 * Receives the progress (0-100) of a file download, then its end.
 */
public interface DownloadCallback {
	void onProgress(int progress);

	void onFinish();
}
