/*
 * Downloads online book resources by HTTP POST through xUtils' HttpUtils, then reports each result
 * either as a NetPath or through RequestCallBack calls. Each entry point builds mediaid and name
 * query parameters and hands them to startDownload. startDownload adds agent headers and rejects
 * names that would resolve outside the per-isbn folder. It then downloads to name+".kxg" and
 * renames the file to name on success. The first getOnLineOpf blocks on a latch until a callback
 * fires; the other entry points return at once and report later.
 */
package com.bridefen.android.online.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.bridefen.android.online.OnLineListener;
import com.bridefen.android.online.down.resource.OnDownResListener;
import com.bridefen.android.reader.mainfile.CommonApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class NetWorking {

	/**
	 * Every download URL is this prefix plus "/onlinedmmresource", so it must be set before any
	 * download starts.
	 */
	public static String resourceurlprefix = "";
	private static final String TAG = "NetWorking";

	public NetWorking() {
	}

	/**
	 * 验证网络是否正常
	 */
	public static boolean checkNetWorking() {
		// This relies on CommonApplication.readerContext being set, as startDownload also does
		// when it builds the agent header.
		ConnectivityManager manager = (ConnectivityManager) CommonApplication.readerContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the method returns false.
		if (manager.getActiveNetworkInfo() != null) {
			return manager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}

	/**
	 * 获取agent
	 */
	public static String getAgent(Context context) {
		PackageManager manager = context.getPackageManager();
		String version = "";
		try {
			// If the package info lookup fails, version stays empty, and the agent string is still
			// built with an empty "v/" part.
			version = manager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		StringBuffer buffer = new StringBuffer();
		// For example, brand b, release r and version 1.2 give "b;android/r;v/1.2".
		buffer.append(Build.BRAND + ";").append("android/")
				.append(Build.VERSION.RELEASE + ";").append("v/" + version);
		return buffer.toString();
	}

	/**
	 * 获取对应isbn的opf
	 * 
	 * @param savePath
	 *            本地保存的文件夹目录
	 * @param isbn
	 *            isbn号
	 * @return
	 */
	public static NetPath getOnLineOpf(final OnLineListener listener,
			String savePath, int isbn) {
		// Waits until the download has ended, so the returned NetPath holds its result. The
		// callbacks run on the main thread, so this is called from another thread.
		final NetPath path = new NetPath();
		// Both onSuccess and onFailure count this down, so await returns after exactly one
		// outcome.
		final CountDownLatch done = new CountDownLatch(1);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mediaid", Integer.toString(isbn));
		params.addQueryStringParameter("name", "content.opf");
		startDownload(resourceurlprefix + "/onlinedmmresource", savePath,
				isbn, "content.opf", params,
				new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						// On failure the id is the exception's code; on success it is
						// NETWORKS_RETURN_OK, with Boolean true as the object.
						path.setNetReturnID(exception.getExceptionCode());
						done.countDown();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						path.setNetReturnID(OnLineExeption.NETWORKS_RETURN_OK);
						path.setNetReturnObj(true);
						done.countDown();
					}
				});

		try {
			// If the wait is interrupted, path is returned as it stands, which is still the
			// initial -2 id if no callback has run.
			done.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 获取对应isbn的opf
	 * 
	 * @param savePath
	 *            本地保存的文件夹目录
	 * @param isbn
	 *            isbn号
	 * @param callBack
	 *            下载监听
	 */
	public static void getOnLineOpf(String savePath, int isbn,
			RequestCallBack<File> callBack) {
		// This is the non-blocking form; the caller's callBack receives the outcome directly.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mediaid", Integer.toString(isbn));
		params.addQueryStringParameter("name", "content.opf");
		startDownload(resourceurlprefix + "/onlinedmmresource", savePath, isbn,
				"content.opf", params, callBack);
	}

	public static void getOnLineRes(final OnDownResListener mlistener,
			String savePath, int isbn, final String name, final String hash,
			final OnDownLoadResListener listener) {
		final NetPath path = new NetPath();
		// With no connection, the listener gets NETWORKS_NO_FOUND at once and no request is sent.
		if (!checkNetWorking()) {
			path.setNetReturnID(OnLineExeption.NETWORKS_NO_FOUND);
			if (listener != null) {
				listener.onResponse(path);
			}
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("mediaid", Integer.toString(isbn));
		// The name is Uri-encoded only for the query; startDownload uses the raw name for the
		// local file path.
		params.addQueryStringParameter("name", Uri.encode(name));
		startDownload(resourceurlprefix + "/onlinedmmresource", savePath, isbn,
				name, params, new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						path.setNetReturnID(exception.getExceptionCode());
						Log.d(TAG, "name:" + name + "-httpcode:"
								+ exception.getExceptionCode() + "-Sting:"
								+ msg);
						if (listener != null) {
							listener.onResponse(path);
						}
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						path.setNetReturnID(OnLineExeption.NETWORKS_RETURN_OK);
						path.setNetReturnObj(true);
						if (listener != null) {
							listener.onResponse(path);
						}
					}
				});
	}

	/**
	 * The file path is path+isbn+"/"+name, so path needs a trailing separator: "/d/", 42, "a.jpg"
	 * downloads to "/d/42/a.jpg.kxg" and is then renamed to "/d/42/a.jpg".
	 */
	public static void startDownload(String url, final String path, final int isbn,
			final String name, RequestParams params,
			final RequestCallBack<File> callBack) {
		params.addHeader("x-bridefen-agent",
				getAgent(CommonApplication.readerContext));
		params.addHeader("x-bridefen-appcode", "1");
		params.addHeader("x-bridefen-sp", "1");

		// Both the temporary and the final names must stay inside the folder, so "../x" is
		// rejected. That failure is reported synchronously, on the calling thread.
		if (!isInsideFolder(new File(path + isbn), new File(path + isbn + "/"
				+ name + ".kxg"))
				|| !isInsideFolder(new File(path + isbn), new File(path + isbn
						+ "/" + name))) {
			String msg = "invalid resource name: " + name;
			Log.d(TAG, name + "-download error..." + msg);
			callBack.onFailure(new HttpException(msg), msg);
			return;
		}

		HttpUtils http = new HttpUtils();
		// Each call creates its own HttpUtils with a request pool of three threads.
		http.configRequestThreadPoolSize(3);
		// 先下载到.kxg临时文件，成功后再重命名
		http.download(HttpRequest.HttpMethod.POST, url, path + isbn + "/"
				+ name + ".kxg", params, false, false,
				new RequestCallBack<File>() {

					@Override
					public void onCancelled() {
					};

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException exception, String msg) {
						Log.d(TAG, name + "-download error..." + msg);
						callBack.onFailure(exception, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						File file = new File(path + isbn + "/" + name + ".kxg");
						// The rename happens only after a complete download, so the final name
						// never refers to a partial file.
						file.renameTo(new File(path + isbn + "/" + name));
						Log.d(TAG, name + "-download success...");
						callBack.onSuccess(responseInfo);
					}

				});
	}

	/**
	 * Canonical paths resolve ".." and links. The added separator keeps the sibling folder "421"
	 * from matching the base "42". An IOException counts as outside, which rejects the download.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 资源下载结果回调
	 */
	public interface OnDownLoadResListener {
		public void onResponse(NetPath netPath);
	}

	/**
	 * Reads the stream in 512-byte chunks and decodes it with the platform default charset. It
	 * returns null if an IOException occurs.
	 */
	public String readInStream(FileInputStream inStream) {
		String result = null;
		try {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[512];
			int length = -1;
			while ((length = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, length);
			}
			outStream.close();
			inStream.close();
			return outStream.toString();
		} catch (IOException e) {
			Log.i("FileTest", e.getMessage());
		}
		return result;
	}

}
