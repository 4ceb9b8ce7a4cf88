/*
 * Handles the submitQuestion request. The owner's dialog is shown on start and hidden with a toast
 * on success or failure. On success, the reply is parsed as JSON to get the new question id.
 */
package com.zendatec.oleducation.student.upload;

import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.student.business.entity.SuccessCommit;

class SubmitQuestionCallback extends RequestCallBack<String> {

	final RaiseQuestionManager owner;

	SubmitQuestionCallback(RaiseQuestionManager owner) {
		this.owner = owner;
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
		// The new id is first sent to the owner's handler as message code 4, and then the detail
		// page opens with jump type 2. This path needs the handler from the one-argument
		// constructor.
		Message message = new Message();
		message.what = 4;
		SuccessCommit result = new Gson().fromJson(responseInfo.result, SuccessCommit.class);
		message.obj = result.getQuestionid();
		owner.handler.sendMessage(message);
		owner.openQuestionDetail(result.getQuestionid(), 2);

	}

}
