/*
 * Receives the result of the OPF download started by OpenBookTask and reports it to the first
 * handler in the array. On failure, the task removes the book's partial files and cache entry,
 * then 100005 is sent with a message. On success, the book is cached with its decrypt key and
 * resource prefix if no cached entry exists, then 100023 is sent with the book.
 */
package com.zendatec.oleducation.teacher.download;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.entity.DmmInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.bridefen.android.online.models.OnLineKey;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> 
{
	final OpenBookTask task;
	private final Handler[] handler;
	private final OnLineKey onLineKey;
	private final DmmInfo dmmInfo;

	DownloadCallback(OpenBookTask openBookTask, Handler[] handlers, OnLineKey onLineKey, DmmInfo dmmInfo) {
		task = openBookTask;
		handler = handlers;
		this.onLineKey = onLineKey;
		this.dmmInfo = dmmInfo;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		task.cancel();
		AppUtil.sendMessage(handler[0], 100005, "OPF Download Error ... ");
	}

	@Override
	public void onSuccess(ResponseInfo<File> arg0) {
		if(CacheBookDao.findBook(task.context, task.book.getPkgId()) == null) {
		task.book.setKey(onLineKey.getDecryptKey());
		task.book.setResourceurlprefix(dmmInfo.getResourceurlprefix());
		CacheBookDao.saveBook(task.context, task.book);
		}
		AppUtil.sendMessage(handler[0], 100023, task.book);
	}
}
