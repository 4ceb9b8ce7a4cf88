/*
 * Bound Android service that exposes the download console over AIDL. Each bind returns a new
 * binder, but all binders share one OnlineMainConsole created on the first bind, so tasks and
 * completion state last across bindings while the service lives. Every binder method forwards its
 * call to that console, most of them with a log line.
 */
package com.bridefen.android.online.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.bridefen.android.online.models.Task;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.net.AIDL_OnlineNetCallBack;

import java.util.List;

public class OnlineService extends Service {

	public OnlineMainConsole mainConsole = null;
	private static final String TAG = "OnlineService";

	@Override
	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "download service onUnBind ...");
		mainConsole.stopDownloadMain();
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "download service onCreate ...");
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Log.d(TAG, "download service onBind ...");
		// The console is created once, so rebinding reuses the same tasks, reader registration and
		// net callback.
		if (mainConsole == null) {
			mainConsole = new OnlineMainConsole();
		}
		return new myIbinder(this);
	}

	/**
	 * Binder handed to clients. It holds the service, so each call reaches the service's current
	 * console.
	 */
	public class myIbinder extends AIDL_OnlineService.Stub {

		final OnlineService service;

		public myIbinder(OnlineService service) {
			this.service = service;
		}

		@Override
		public void registerNet(AIDL_OnlineNetCallBack onlineNetCallBack)
				throws RemoteException {
			Log.d(TAG, "download service onlineNetCallBack ...");
			service.mainConsole.registerNet(onlineNetCallBack);
		}

		@Override
		public void requestPage(Turn turn) throws RemoteException {
			// Null turns are ignored. A turn is routed to the control of the reader's package, not
			// by IDs it carries.
			if (turn != null) {
				Log.d("OnlineService:requestPage:", turn.getXmlName());
				service.mainConsole.requestPageMain(turn);
				turn.print();
			}
		}

		@Override
		public String requestPercent(int pkgID) throws RemoteException {
			Log.d(TAG, "download service requestPercent ..." + pkgID);
			return service.mainConsole.requestPercent(pkgID);
		}

		@Override
		public void stopDownload(int pkgID) throws RemoteException {
			Log.d(TAG, "download service stop:" + pkgID);
			service.mainConsole.stopDownloadMain(pkgID);
		}

		@Override
		public void register(AIDL_OnlineCallBack onLineOnlineCallBack,
				String path, int pkgID, int contentID) throws RemoteException {
			// Makes this package the reader's current one and its control the head of the list; it
			// starts no download by itself.
			service.mainConsole.setCallBack(onLineOnlineCallBack, path, pkgID,
					contentID);
		}

		@Override
		public void updateTasks(List<Task> tasks) throws RemoteException {
			Log.d(TAG, "download service updateTasks ...");
			// New tasks are added at the head of the list and all running downloads are stopped.
			service.mainConsole.updateTasks(tasks);
		}

		@Override
		public void refreshPage(Turn turn) throws RemoteException {
			if (turn != null) {
				service.mainConsole.refreshPageMain(turn);
				turn.print();
			}
		}

		@Override
		public int getTasksSize() throws RemoteException {
			Log.d(TAG, "download service getTasksSize ...");
			return service.mainConsole.getTesksSize();
		}

		@Override
		public void deleteTask(int pkgID) throws RemoteException {
			Log.d(TAG, "download service deleteTask ..." + pkgID);
			// After deletion the console immediately starts the next unfinished package.
			service.mainConsole.deleteTask(pkgID);
		}

		@Override
		public void removeAllTasks() throws RemoteException {
			service.mainConsole.removeAllTasks();
		}

		@Override
		public void closeReader(int pkgID) throws RemoteException {
			Log.d(TAG, "download service closeReader ...");
			service.mainConsole.closeReader(pkgID);
		}

		@Override
		public String requestProgress(int pkgID, String ChapterID) throws RemoteException {
			Log.d(TAG, "download service requestProgress:" + ChapterID);
			return service.mainConsole.requestProgressMain(pkgID, ChapterID);
		}

		@Override
		public String requestPercentOrder() throws RemoteException {
			Log.d(TAG, "download service requestPercentOrder ...");
			return service.mainConsole.requestPercentOrder();
		}
	}
}
