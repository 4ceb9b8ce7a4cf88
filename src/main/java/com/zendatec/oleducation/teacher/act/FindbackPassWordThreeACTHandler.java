/*
 * Receives the reset-password result. It closes the activity's loading dialog first for every
 * message code, then turns the code into a toast. On success it also finishes every activity the
 * application keeps in its quit-circle list.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

class FindbackPassWordThreeACTHandler extends ContextHandler {
	private final FindbackPassWordThreeACT activity;

	FindbackPassWordThreeACTHandler(FindbackPassWordThreeACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Dismissed before the switch, so unknown codes also clear the dialog.
		activity.mProgressDialog.dismiss();
		switch (message.what) {
		
		case 30012:// 成功
			AppUtil.showToastResId(activity.instance, R.string.reset_password_successfully_reminder);
			// 结束掉所有的相关act
			OnlineEducationApplication.mApplication
					.finishedQuitCircleActivities();
			break;
		case 100003:
			AppUtil.showToastResId(activity.instance, R.string.connection_fail_reminder);
			break;
		case 100005:// 服务器返回的错误
			// The server's message text arrives in obj. When it is null or empty, the generic
			// failure text is used.
			String error =  (String) message.obj;
			if(TextUtils.isEmpty(error)){
				AppUtil.showToastResId(activity.instance, R.string.reset_password_failed_reminder);
			}else{
				AppUtil.showToastText(activity.instance, error);
			}
			break;
		case 100006:
			AppUtil.showToastResId(activity.instance, R.string.reset_password_failed_reminder);
			break;
		}
		
	}
}
