/*
 * Completes DmmLoadTask's OPF download. On failure it runs the loader's teardown and sends FAILURE
 * with fixed text. On success it stores the book with its key and resource prefix, then sends
 * message 100023 with the book. prepareDownload sends the same message for an already cached book,
 * so the Handler sees one outcome either way.
 */
package com.zendatec.oleducation.student.down;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.entity.DmmInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.bridefen.android.online.models.OnLineKey;

import java.io.File;

class OpfDownloadCallback extends RequestCallBack<File> {
	final DmmLoadTask loader;
	private final Handler[] handlers;
	private final OnLineKey key;
	private final DmmInfo info;

	OpfDownloadCallback(DmmLoadTask loader,Handler[] handlers, OnLineKey key, DmmInfo info) {
		this.loader = loader; this.handlers = handlers;
		this.key = key; this.info = info;
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// 中断任务信息
		loader.cancel();
		AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, "OPF Download Error ... ");
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		// 内容文件下载完成
		if (CacheBookDao.findBook(loader.context, loader.book.getPkgId()) == null) {
			// The unwrapped key (null for a plain book) is what the reader decodes the pages with.
			loader.book.setKey(key.getDecryptKey());
			loader.book.setResourceurlprefix(info.getResourceurlprefix());
			CacheBookDao.saveBook(loader.context, loader.book);
		}
		AppUtil.sendMessage(handlers[0], 100023, loader.book);
	}

}
