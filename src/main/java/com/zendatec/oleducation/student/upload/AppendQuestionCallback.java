/*
 * Handles the request sent by RaiseQuestionManager.submitFaqQuestion, showing the owner's shared
 * progress dialog on start and hiding it with a toast on success or failure.
 */
package com.zendatec.oleducation.student.upload;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AppendQuestionCallback extends RequestCallBack<String> {

	final RaiseQuestionManager owner;
	private final int id;

	AppendQuestionCallback(RaiseQuestionManager owner,int id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.progressDialog.dismiss();
		Toast.makeText(owner.context, "失败", Toast.LENGTH_LONG).show();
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
		Toast.makeText(owner.context, "成功", Toast.LENGTH_LONG).show();
		// Opens the detail page for the parentquestionid given at construction, not an id read
		// from the response, with jump type 4.
		owner.openQuestionDetail(id,4);

	}

}
