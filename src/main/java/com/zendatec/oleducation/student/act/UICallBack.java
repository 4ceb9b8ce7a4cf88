/*
 * Download listener that mirrors a task's lifecycle onto the owner's download button through
 * setDownloadDisplay: start shows 3, success 1, failure 0 and cancel 2.
 */
package com.zendatec.oleducation.student.act;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zendatec.oleducation.student.down.DownloadCallback;

import java.io.File;

/** 下载按钮的回调 刷新UI */
class UICallBack implements DownloadCallback {
	final DetailBookACT owner;
	UICallBack(DetailBookACT that){
		owner=that;
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Skipped when total is 0 or negative, which avoids division by zero.
		if (total>0) {
			// Multiplies before dividing so the long arithmetic keeps precision; for example, 3 MB
			// of 12 MB gives 25%.
			int progress = (int) ((current * 100) / total);
			owner.mBtnDownloadReader.setText(String.valueOf(progress)+"%");
		}
		
	}
	@Override
	public void onStart() {
		owner.setDownloadDisplay(3);

	}
	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		owner.setDownloadDisplay(1);
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		owner.setDownloadDisplay(0);
	}
	@Override
	public void onCancelled() {
		owner.setDownloadDisplay(2);
	}

}
