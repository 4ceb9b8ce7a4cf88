/*
 * Sticky Android service that owns one DownloadManager and exposes it through DownloadBinder.
 * onCreate must run before any other method, because every public method delegates to the manager
 * created there. onDestroy cancels all downloads and persists them, and restoreTasks can later
 * reload the unfinished ones.
 */
package com.zendatec.oleducation.student.down;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import com.zendatec.oleducation.student.cache.TaskInfo;

import java.util.List;

public class DownloadService extends Service {

	private DownloadManager manager;
	private DownloadBinder binder;

	public DownloadService() {}

	public void addTask(TaskInfo task) {
		manager.addTask(task);
	}
	public void removeTask(int taskid) {
		manager.removeTask(taskid);
	}
	public void pauseTask(int taskid) {
		manager.pauseTask(taskid);
	}
	public void resumeTask(int taskid) {
		manager.resumeTask(taskid);
	}
	public List<TaskInfo> getTaskList() {
		return manager.getTaskList();
	}
	public SparseArray<DownloadInfo> getDownloadingTasks() {
		return manager.getTasks();
	}
	public void restoreTasks() {
		manager.restoreTasks();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.d("DownloadService", "onBind...");
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = new DownloadManager(getPackageName(), getApplicationContext());
		binder = new DownloadBinder(this);
	}

	@Override
	public void onDestroy() {
			super.onDestroy();
		// Cancels running requests and saves every tracked task before the manager is dropped.
		manager.cancelAll();
		Log.d("DownloadService", "onDestroy...");
	}

	public void deleteTask(Context context, TaskInfo task) {
		manager.deleteTask(context, task);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Ignores the intent. START_STICKY asks the system to recreate the service after it is
		// killed.
		return START_STICKY;
	}

}
