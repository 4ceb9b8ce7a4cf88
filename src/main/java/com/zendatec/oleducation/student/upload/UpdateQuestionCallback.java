/*
 * Handles the updateQuestion request: the owner's dialog is shown on start and hidden with a toast
 * on success or failure. On success it starts a DeblockingEditTask for the updated question, and
 * DeblockingEditHandler turns that task's result into opening the detail page.
 */
package com.zendatec.oleducation.student.upload;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.task.DeblockingEditTask;

/**
 * 修改
 */
class UpdateQuestionCallback extends RequestCallBack<String> {
	final RaiseQuestionManager owner;

	UpdateQuestionCallback(RaiseQuestionManager owner) {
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
		// One handler per manager, created on the first successful update and reused after that.
		if (owner.deblockingEditHandler == null) {
			owner.deblockingEditHandler = new DeblockingEditHandler(owner, owner.context);
		}
		// The user id comes from the application, and the question id comes from the owner's field
		// that updateQuestion set.
		new DeblockingEditTask(owner.context, OnlineEducationApplication.mApplication.getUseId(), owner.questionId, 1)
				.execute(owner.deblockingEditHandler);
	}

}
