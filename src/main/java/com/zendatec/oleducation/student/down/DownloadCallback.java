/*
 * Receives a download's lifecycle events: start, progress as total and current byte counts,
 * success with the saved file, failure and cancellation.
 */
package com.zendatec.oleducation.student.down;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;

public interface DownloadCallback {
	public void onStart();
	public void onLoading(long total, long current, boolean isUploading);
	public void onSuccess(ResponseInfo<File> responseInfo);
	public void onFailure(HttpException error, String msg);
	public void onCancelled();
}
