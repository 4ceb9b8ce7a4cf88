/*
 * Publishes the bound reader service on the application object and clears it again when the
 * binding drops.
 */
package com.zendatec.oleducation.student.down;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bridefen.android.online.service.AIDL_OnlineService;
import com.zendatec.oleducation.OnlineEducationApplication;

/**
 * Connection to the reader's OnlineService: while bound, the application holds the service
 * interface (OnlineEducationApplication.onLineService) used to hand download tasks to the reader.
 */
public class ReaderConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Stub.asInterface wraps the binder as the AIDL interface, giving a local object or a
		// proxy for a remote one.
		OnlineEducationApplication.mApplication.onLineService = AIDL_OnlineService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Setting the field to null lets callers test for a lost service before using it.
		OnlineEducationApplication.mApplication.onLineService = null;
	}
}
