/*
 * xUtils callback for one request. It forwards each event to the DownloadInfo callback first, so
 * the task's state is updated before the task is saved. On success the entry leaves the manager's
 * map; after success, failure or cancel, waiting tasks are resumed.
 */
package com.zendatec.oleducation.student.down;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.cache.TaskInfo;

import java.io.File;

class DownloadRequestCallback extends RequestCallBack<File> {
	final DownloadManager manager;

	private final DownloadCallback callback;
	private final TaskInfo task;

	DownloadRequestCallback( DownloadManager manager,DownloadCallback callback, TaskInfo task) {
		this.manager = manager;this.callback = callback;this.task = task;
	}

	@Override
	public void onStart() {
		callback.onStart();
		manager.taskDao.saveOrUpdateTask(task);	
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Saves the task on every progress tick.
		callback.onLoading(total, current, isUploading);
		manager.taskDao.saveOrUpdateTask(task);
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		Toast.makeText(OnlineEducationApplication.mApplication, task.getName()+"下载完成", Toast.LENGTH_SHORT).show();
		task.setState(HttpHandler.State.SUCCESS);
 		manager.taskDao.saveOrUpdateTask(task);
 		// Removed before resumeWaitingTasks runs, so the finished entry is not considered again.
 		manager.tasks.remove(task.getCourseID());
		callback.onSuccess(responseInfo);
		manager.resumeWaitingTasks();
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		callback.onFailure(error, msg);
		manager.taskDao.saveOrUpdateTask(task);
		manager.resumeWaitingTasks();
	}

	@Override
	public void onCancelled() {
		callback.onCancelled();
		manager.taskDao.saveOrUpdateTask(task);
		manager.resumeWaitingTasks();
	}

}
