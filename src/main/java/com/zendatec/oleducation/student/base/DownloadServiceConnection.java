/*
 * A connection that hands the bound DownloadService back to its BaseACT. On connect it takes the
 * service from the DownloadBinder, logs it and calls initServiceData; on disconnect it clears the
 * reference.
 */
package com.zendatec.oleducation.student.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zendatec.oleducation.student.down.DownloadBinder;
import com.zendatec.oleducation.student.util.LogUtils2;

/**
 * 下载服务连接
 */
public class DownloadServiceConnection implements ServiceConnection {

	final BaseACT activity;

	public DownloadServiceConnection(BaseACT activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.downloadService = (((DownloadBinder) service).getService());
		LogUtils2.getWarnLevel("BaseACT", "onServiceConnected: mService = "
				+ this.activity.downloadService);
		// Runs after downloadService is assigned, so the hook can use the service.
		this.activity.initServiceData();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.activity.downloadService = null;
	}
}
