/*
 * Passes FileDownloader progress to ApkDownloadTask.postProgress as a one-element Integer array;
 * completion is left to onPostExecute.
 */
package com.zendatec.oleducation.teacher.task;

import com.zendatec.oleducation.teacher.plugin.DownloadCallback;

class DownloadProgressListener implements
		DownloadCallback {

	final ApkDownloadTask task;

	DownloadProgressListener(ApkDownloadTask asynctask) {
		task = asynctask;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onProgress(int progress) {
		task.postProgress(new Integer[]{progress});
	}
}
