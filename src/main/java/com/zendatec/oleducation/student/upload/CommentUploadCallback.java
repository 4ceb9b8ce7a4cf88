/*
 * Handles the reply to CommentUploader's comment request: a failure only shows a toast, and a
 * success opens ThanksForEvaluateACT from the owner's context.
 */
package com.zendatec.oleducation.student.upload;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.act.ThanksForEvaluateACT;

class CommentUploadCallback extends RequestCallBack<String> {

	final CommentUploader owner;

	CommentUploadCallback(CommentUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(owner.context, "评价失败", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// The owner's context must be an Activity, because it is cast to start the thanks screen
		// with request code 1, and that Activity receives the result.
		Intent intent = new Intent(((Activity) owner.context), ThanksForEvaluateACT.class);
		((Activity) owner.context).startActivityForResult(intent, 1);

	}
}
