/*
 * Relays download events for one DownloadInfo. Each event is logged and updates the shared
 * TaskInfo, but the state changes only when a handler is set. The event is then forwarded to the
 * outside listener, if there is one. Fields are read directly, so the task must be set before any
 * event arrives.
 */
package com.zendatec.oleducation.student.down;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.zendatec.oleducation.student.util.LogUtils2;

import java.io.File;

class DownloadInfoCallback implements DownloadCallback {
	
	final DownloadInfo info;

	DownloadInfoCallback(DownloadInfo info) { this.info = info; }
	
	@Override
	public void onStart() {
		LogUtils2.getWarnLevel("DownloadInfo","onStart download...");
		if (info.handler != null) {
			info.task.setState(HttpHandler.State.STARTED);
		}
		if (info.listener != null) {
			info.listener.onStart();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Progress and length are stored even when no handler is set; only the state change below
		// depends on the handler.
		LogUtils2.getWarnLevel("DownloadInfo",info.task.getName()+"onLoading download... " + current+"/"+total);
		info.task.setProgress(current);
		info.task.setFileLength(total);
		if (info.handler != null) {
			info.task.setState(HttpHandler.State.LOADING);
		}
		if (info.listener != null) {
			info.listener.onLoading(total, current, isUploading);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		LogUtils2.getWarnLevel("DownloadInfo","onSuccess download...");
		if (info.handler != null) {
			info.task.setState(HttpHandler.State.SUCCESS);
		}
		if (info.listener != null) {
			info.listener.onSuccess(responseInfo);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// error must be non-null because its code and message are read for the log before anything
		// else.
		LogUtils2.getWarnLevel("DownloadInfo",error.getExceptionCode()+"onFailure download..."+error.getMessage());
		if (info.handler != null) {
			// A failure records the same CANCELLED state as onCancelled, so the stored state does
			// not tell the two apart.
			info.task.setState(HttpHandler.State.CANCELLED);
		}
		if (info.listener != null) {
			info.listener.onFailure(error, msg);
		}
	}

	@Override
	public void onCancelled() {
		LogUtils2.getWarnLevel("DownloadInfo","onCancelled download...");
		if (info.handler != null) {
			info.task.setState(HttpHandler.State.CANCELLED);
		}
		if (info.listener != null) {
			info.listener.onCancelled();
		}
	}
	
}
