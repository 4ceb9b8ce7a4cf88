/*
 * Cancels the download task when its dialog is cancelled and removes the partial APK. AsyncTask
 * then skips onPostExecute, so no install or toast follows.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final ApkDownloadTask task;

	DownloadCancelListener(ApkDownloadTask asynctask) {
		task = asynctask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		if (task.apkFile.exists()) {
			task.apkFile.delete();
		}
	}

}
