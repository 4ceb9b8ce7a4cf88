/*
 * Handles the question request sent by QuestionUploader. It shows the progress dialog while
 * sending, and on success or failure it hides the dialog, shows a toast and calls the listener's
 * close if a listener is set.
 */
package com.zendatec.oleducation.student.upload;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class QuestionUploadCallback extends RequestCallBack<String> {

	final QuestionUploader owner;

	QuestionUploadCallback(QuestionUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.progressDialog.dismiss();
		Toast.makeText(owner.context, "提问失败，请重试", Toast.LENGTH_LONG).show();
		// The listener is optional, and both outcomes call close, so the listener alone cannot
		// tell success from failure.
		if (owner.listener != null) {
			owner.listener.close();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onStart() {
		owner.progressDialog.show();
		Toast.makeText(owner.context, "上传中...", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		owner.progressDialog.dismiss();
		Toast.makeText(owner.context, "提问成功，请耐心等待回复", Toast.LENGTH_LONG).show();
		if (owner.listener != null) {
			owner.listener.close();
		}

	}
}
