/*
 * Downloads an APK into StoragePaths.apkDir and, on success, starts the system package installer
 * for it. The first constructor builds a cancelable horizontal ProgressDialog and sets
 * showProgress. The second leaves both unset, so the download runs silently, announced only by a
 * toast. FileDownloader runs in doInBackground, and its DownloadProgressListener feeds values
 * through postProgress and publishProgress into the dialog. If the dialog is cancelled,
 * DownloadCancelListener cancels the task and deletes the file.
 */
package com.zendatec.oleducation.teacher.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.StoragePaths;
import com.zendatec.oleducation.teacher.plugin.FileDownloader;

import java.io.File;
import java.io.IOException;

public class ApkDownloadTask extends AsyncTask {

	/**
	 * Guards every use of progressDialog, which stays null when the second constructor is used.
	 */
	private boolean showProgress = false;
	private Context context;
	private ProgressDialog progressDialog;
	private String url;
	/**
	 * Package-visible so DownloadCancelListener can delete the partly written file.
	 */
	File apkFile; // 下载的apk文件
	private String extra;
	public ApkDownloadTask(Context context,String title, String url, String name,String extra) {
		this.context = context;
		this.showProgress = true; // 显示前台下载
		// url and extra are trimmed here, so a null for either throws NullPointerException at
		// construction.
		this.url = url.trim();
		this.extra = extra.trim();
		
		apkFile = new File(new File(StoragePaths.apkDir), name); // apk文件
		
		progressDialog = new ProgressDialog(context,
				android.R.style.Theme_Material_Light_Dialog_Alert);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIcon(android.R.drawable.ic_dialog_info);
		progressDialog.setProgress(0);
		// Progress values posted by the download are drawn against a maximum of 100.
		progressDialog.setMax(100);
		progressDialog.setTitle(title);
		progressDialog.setMessage("应用下载中...");
		progressDialog.setCancelable(true);
		// Only the back key cancels the dialog, which runs DownloadCancelListener; touches outside
		// it are ignored.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnCancelListener(new DownloadCancelListener(this));
	}

	public ApkDownloadTask(Context context,String url, String name,String extra, boolean isDown) {
		this.context = context;
		this.url = url.trim();
		this.extra = extra.trim();

		apkFile = new File(new File(StoragePaths.apkDir), name); // apk文件

	}

	// 安装应用
	private void installApk(String path) {
		changeMode("644", path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	// 修改权限
    private void changeMode(String code, String path){  
        String[] command = {"chmod", code, path};  
        try {  
            Runtime.getRuntime().exec(command);  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    } 
	
	// 下载apk
	protected Boolean downloadFile(Void... param) {
		// Stays false if FileDownloader throws anything, which onDownloadResult turns into the
		// failure toast.
		boolean result = false;
		try {
			FileDownloader.download(url, apkFile, false, new DownloadProgressListener(this));
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Boolean.valueOf(result);
	}

	// 供下载回调发布进度
	void postProgress(Integer... progress) {
		// This wrapper is needed because publishProgress is protected in android.os.AsyncTask, and
		// the listener classes are not subclasses. The Integer[] becomes the varargs array itself,
		// so onProgressUpdate receives an Integer[] and its cast succeeds.
		publishProgress(progress);
	}

	// 返回下载信息
	protected void onDownloadResult(Boolean param) {
		super.onPostExecute(param);

		if (showProgress) {
			progressDialog.dismiss();
		}

		if (param != null && param.booleanValue()) {
			installApk(apkFile.getAbsolutePath());
		} else {
			AppUtil.showToastText(context, "下载失败!");
		}
	}

	// 下载进度
	protected void onProgress(Integer... progress) {
		super.onProgressUpdate(progress);
		int intProgress = progress[0];
		if (showProgress) {
			progressDialog.setProgress(intProgress);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arguments to execute are ignored; the URL and target file come from the constructor.
		return downloadFile();
	}

	@Override
	protected void onPostExecute(Object result) {
		onDownloadResult((Boolean) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showProgress) {
			progressDialog.show();
		} else {
			AppUtil.showToastText(context, "后台下载更新中...");
		}
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		onProgress((Integer[]) progress);
	}

}
