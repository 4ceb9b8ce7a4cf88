/*
 * Binder returned by DownloadService.onBind, so in-process clients call getService and use the
 * service directly.
 */
package com.zendatec.oleducation.student.down;

import android.os.Binder;

public class DownloadBinder extends Binder {

	final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService() {return service;}
	
}
