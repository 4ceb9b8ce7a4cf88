/*
 * An AsyncTask that, on a background thread, makes sure a book's online files are ready and
 * reports through the first Handler passed to execute. If a saved key, a cache entry and
 * content.opf all exist, it sends 100023 at once. Otherwise it wipes any leftover files and cache
 * entry for the package and requests the book's DmmInfo from the server. From that record it saves
 * the key, sets the shared resource prefix and starts the OPF download, whose outcome
 * DownloadCallback reports. Errors call cancel to remove partial data and send 100005.
 */
package com.zendatec.oleducation.teacher.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zendatec.oleducation.student.business.ApiConfig;
import com.zendatec.oleducation.student.business.RequestHeaders;
import com.zendatec.oleducation.student.business.http.HttpClient;
import com.zendatec.oleducation.student.business.http.NetworkException;
import com.zendatec.oleducation.student.cache.CacheBook;
import com.zendatec.oleducation.student.cache2.CacheBookDao;
import com.zendatec.oleducation.student.entity.DmmInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.FileUtils;
import com.zendatec.oleducation.student.util.LogUtils2;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.online.models.OnLineKey;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.util.HashMap;

/**
 * 打开书籍，并下载
 */
public class OpenBookTask extends AsyncTask<Handler, Object, Object> {

	/**
	 * context and book are package-private because DownloadCallback reads them directly.
	 */
	Context context;
	CacheBook book;
	private boolean shouldContinue = true;

	public OpenBookTask(Context context, CacheBook cacheBook) {
		this.context = context;
		this.book = cacheBook;
	}

	/** 请求的参数设置 */
	private HashMap<String, String> buildParams(int contentID) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("contentid", Integer.toString(contentID));
		return params;
	}

	private void requestDmm(Handler[] handler) {
		HttpClient httpClient = new HttpClient();
		if (HttpClient.getNetworkType(context) == 3) // NO NETWORK CONNECTION
			AppUtil.sendMessage(handler[0], 100003, "请检查网络连接!");
		else {
			try {
				String path = ApiConfig.openApiUrl + "/baseservices/queryonlinedmm.json";
				String jsonData = httpClient.request(context, path, buildParams(book.getPkgId()),

				RequestHeaders.getHeaders(context));

				// A null response is reported as 100005 with the book as the payload.
				if (jsonData != null && shouldContinue) {
					DmmInfo dmmInfo = new Gson().fromJson(jsonData, DmmInfo.class);
					if (dmmInfo == null) {
						AppUtil.sendMessage(handler[0], 100005, book);
						return;
					}
					// Any code other than this success string removes the partial data and is
					// reported by the CodedException catch below as 100005 with the exception's
					// message.
					if (!"00000000".equals(dmmInfo.getCode())) {
						cancel();
						throw new CodedException(dmmInfo.getCode(), dmmInfo.getDesc());
					}

					OnLineKey onLineKey = new OnLineKey();
					if (!(null == dmmInfo)) {
						// Only a non-empty securekey creates the encrypted folder and sets the
						// decrypt key, but the OnLineKey is saved either way, so the quick check
						// in prepareAndDownload finds it on the next open.
						if (!(dmmInfo.getSecurekey() == null || "".equals(dmmInfo.getSecurekey()))) {
							OnLineFile.createEncryptionFile(CD.ROOTSHELF, book.getPkgId());// 创建加密图书文件夹
							onLineKey.setDecryptKey(dmmInfo.getSecurekey(), NetUtils.USER_ID);
						}
						OnLineFile.saveDmm(onLineKey, book.getPkgId());
					}
					// The prefix goes into a static field on NetWorking before getOnLineOpf runs,
					// and DownloadCallback later stores the same value on the book.
					NetWorking.resourceurlprefix = dmmInfo.getResourceurlprefix();
					LogUtils2.getWarnLevel("DownOnline", NetWorking.resourceurlprefix);
					// The download's result goes to DownloadCallback, which reports to the same
					// handler array.
					NetWorking.getOnLineOpf(CD.ROOTSHELF, book.getPkgId(), new DownloadCallback(this, handler, onLineKey, dmmInfo));
				} else {
					AppUtil.sendMessage(handler[0], 100005, book);
				}
			} catch (NetworkException ne) {
				cancel();
				AppUtil.sendMessage(handler[0], 100005, ne.getMessage());
			} catch (CodedException e) {
				cancel();
				AppUtil.sendMessage(handler[0], 100005, e.getMessage());
			} catch (JsonParseException e) {
				cancel();
				AppUtil.sendMessage(handler[0], 100005, e.getMessage());
			}
		}
	}

	/**
	 * This no-argument overload does not call AsyncTask.cancel(boolean); it only deletes the
	 * package's online cache, its CacheBookDao entry and its folder under CD.ROOTSHELF.
	 */
	final void cancel() {
		OnLineFile.cleanCacheByPkgID(book.getPkgId());// 下载失败时，删除下载残留的信息
		CacheBookDao.deleteBook(context, book.getPkgId());
		FileUtils.deleteDirectory(CD.ROOTSHELF + book.getPkgId());
	}

	protected Object prepareAndDownload(Handler... handler) {

		// The quick path needs all three at once: a saved key, a cache entry and the content.opf
		// file on disk.
		OnLineKey onLineKey = (OnLineKey) OnLineFile.readDmm(book.getPkgId());
		CacheBook cb = CacheBookDao.findBook(context, book.getPkgId());
		String opfPath = CD.ROOTSHELF + book.getPkgId() + "/content.opf";
		if (onLineKey != null && cb != null && new File(opfPath).exists()) {
			AppUtil.sendMessage(handler[0], 100023, book);
			return null;
		}
		// 清除残留的下载文件
		OnLineFile.cleanCacheByPkgID(book.getPkgId());
		CacheBookDao.deleteBook(context, book.getPkgId());
		FileUtils.deleteDirectory(CD.ROOTSHELF + book.getPkgId());

		FileUtils.deleteRecursive(new File(CD.ROOTSHELF + book.getPkgId()));
		if (new File(CD.ROOTSHELF + book.getPkgId()).exists()) {
			new File(CD.ROOTSHELF + book.getPkgId()).delete();
		}

		Log.d("DownOnline", "清空下载残留文件...");

		File file = new File(CD.ROOTSHELF);
		// The shelf root is created so the download has a folder to write into.
		if (!file.exists()) {
			file.mkdirs();
		}

		requestDmm(handler);
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return prepareAndDownload(params);
	}

	@Override
	protected void onPostExecute(Object result) {

	}

	@Override
	protected void onPreExecute() {
	}

}
