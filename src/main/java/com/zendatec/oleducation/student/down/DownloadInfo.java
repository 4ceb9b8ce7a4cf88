/*
 * Bundles one download's TaskInfo, its xUtils HttpHandler and an optional outside listener. The
 * constructor builds a DownloadInfoCallback bound to this instance, and DownloadManager passes
 * that callback into each request it creates.
 */
package com.zendatec.oleducation.student.down;

import com.lidroid.xutils.http.HttpHandler;
import com.zendatec.oleducation.student.cache.TaskInfo;

import java.io.File;

/***
 * 下载信息
 * */
public class DownloadInfo {

	TaskInfo task;
	HttpHandler<File> handler;
	DownloadCallback listener;
	private DownloadCallback callback;

	public DownloadInfo() {
		initCallback();
	}
	
	public TaskInfo getTask() {
		return task;
	}

	public void setTask(TaskInfo task) {
		this.task = task;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}

	public void setListener(DownloadCallback listener) {
		this.listener = listener;
	}

	public DownloadCallback getCallback() {
		return callback;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	/**
	 * Calling this again replaces the callback, but requests already created keep the one they
	 * were given.
	 */
	public void initCallback() {
		this.callback = new DownloadInfoCallback(this);
	}

}
