/*
 * Handles UserInfoUploader's request. It shows the progress dialog on start, and on success or
 * failure alike it hides the dialog and calls the listener's close if one is set; no toast or
 * result is passed on.
 */
package com.zendatec.oleducation.student.upload;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserInfoUploadCallback extends RequestCallBack<String> {

	final UserInfoUploader owner;

	UserInfoUploadCallback(UserInfoUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.progressDialog.dismiss();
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
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		owner.progressDialog.dismiss();
		if (owner.listener != null) {
			owner.listener.close();
		}
	}
}
