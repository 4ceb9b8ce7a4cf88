/*
 * Makes a book's online content ready on a background thread and reports the outcome only as
 * messages to the first Handler passed to execute. prepareDownload reuses local data when the
 * saved key, the stored book record and content.opf all exist. Otherwise it wipes leftovers, and
 * fetchDmm asks the open API for the book's DMM data, saves its key and starts the OPF download,
 * which OpfDownloadCallback completes. cancel is the teardown both classes run on errors.
 */
package com.zendatec.oleducation.student.down;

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
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.online.models.OnLineKey;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.reader.data.CD;

import java.io.File;
import java.util.HashMap;

/**
 * Dmm加载异步任务
 */
public class DmmLoadTask extends AsyncTask<Handler, Object, Object> {
	private boolean running = true;
	/**
	 * Package-private so OpfDownloadCallback can read the book and context when it saves the
	 * record.
	 */
	CacheBook book;
	Context context;

	public DmmLoadTask(Context context, CacheBook book) {
		this.context = context;
		this.book = book;
	}

	@Override
	protected void onPreExecute() {}
	
	@Override
	protected void onPostExecute(Object result) {}
	
	@Override
	protected Object doInBackground(Handler... params) {
		
		// Always returns null because prepareDownload does, so onPostExecute receives nothing and
		// every result travels as a handler message.
		final Handler[] handlers = params;
		return prepareDownload(handlers);
	}
	
	/**
	 * Sends the package id as the single mediaid parameter; for example, id 42 becomes the string
	 * "42".
	 */
	private HashMap<String, String> buildParams(int id) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mediaid", Integer.toString(id));
		return map;
	}
	
	/**
	 * 拉取书籍的DMM信息
	 * @param handlers Message处理器
	 */
	private void fetchDmm(final Handler[] handlers) {
		
		HttpClient hc = new HttpClient();
		if (HttpClient.getNetworkType(this.context) == 3) {// 网络未链接
			AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR, "请检查网络连接!");
			return ;
		}
		try {
			String url = ApiConfig.openApiUrl + "/baseservices/onlinedmm.json";
			String json = hc.request(context, url, buildParams(book.getPkgId()), RequestHeaders.getHeaders(context));
			// A null response ends in FAILURE carrying the book itself, while the exception
			// handlers below carry a message string instead.
			if (json != null && running) {
				Gson gson = new Gson();
				DmmInfo dmm = gson.fromJson(json, DmmInfo.class);
				if (dmm == null) {
					AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, book);
					return;
				}
				
				// Any code other than this exact string removes local data before the throw, and
				// the CodedException handler below turns it into a FAILURE message.
				if (!"00000000".equals(dmm.getCode())) {
					this.cancel();
					throw new CodedException(dmm.getCode(), dmm.getDesc());
				}
				
				OnLineKey onlinekey = new OnLineKey();
				if (dmm != null) {
					// Only a non-blank securekey creates the encryption file and sets a decrypt
					// key tied to NetUtils.USER_ID; the key object is saved either way.
					if (dmm.getSecurekey() != null && !"".equals(dmm.getSecurekey())) {
						OnLineFile.createEncryptionFile(CD.ROOTSHELF, book.getPkgId());
						onlinekey.setDecryptKey(dmm.getSecurekey(), NetUtils.USER_ID);
					}
					OnLineFile.saveDmm(onlinekey, book.getPkgId());
				}
				
				// 加载内容的ContentOPF文件
				NetWorking.resourceurlprefix = dmm.getResourceurlprefix();
				NetWorking.getOnLineOpf(CD.ROOTSHELF, book.getPkgId(),
						new OpfDownloadCallback(this, handlers, onlinekey, dmm));
				
			} else {
				AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, book);
			}
		} catch (NetworkException e) {
			this.cancel();
			AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (CodedException e) {
			this.cancel();
			AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (JsonParseException e) {
			this.cancel();
			AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, e.getMessage());
		}
	}
	
	/*
	 * 中断任务
	 */
	final void cancel() {
		OnLineFile.cleanCacheByPkgID(book.getPkgId());
		CacheBookDao.deleteBook(this.context, book.getPkgId());
		FileUtils.deleteDirectory(CD.ROOTSHELF + book.getPkgId());
	}
	
	protected Object prepareDownload(final Handler[] handlers) {
		OnLineKey onlineKey = (OnLineKey) OnLineFile.readDmm(book.getPkgId());
		CacheBook cacheBook = CacheBookDao.findBook(this.context, book.getPkgId());
		// For package 42 this is CD.ROOTSHELF followed by "42/content.opf", inside the directory
		// that cancel deletes.
		String ePubPath = CD.ROOTSHELF + book.getPkgId() + "/content.opf";
		if (onlineKey != null && cacheBook != null && (new File(ePubPath).exists())) {
			AppUtil.sendMessage(handlers[0], 100023, book);
		} else {
			// Removes the online cache and the book record, then clears the directory with two
			// helpers, plus a direct delete if it still exists.
			OnLineFile.cleanCacheByPkgID(book.getPkgId());
			CacheBookDao.deleteBook(this.context, book.getPkgId());
			FileUtils.deleteDirectory(CD.ROOTSHELF + book.getPkgId());
			FileUtils.deleteRecursive(new File(CD.ROOTSHELF + book.getPkgId()));
			if(new File(CD.ROOTSHELF + book.getPkgId()).exists()){
				new File(CD.ROOTSHELF + book.getPkgId()).delete();
			}
			
			Log.d("DownOnline", "清空下载残留文件...");
			File path = new File(CD.ROOTSHELF);
			// Creates the shelf root and any missing parents before fetchDmm passes it to
			// OnLineFile and NetWorking.
			if (!path.exists()) {
				path.mkdirs();
			}
			fetchDmm(handlers);
		}
		return null;
	}
}
