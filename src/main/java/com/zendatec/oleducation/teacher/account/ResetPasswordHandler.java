/*
 * Handles the reply to the SMS code request that FindPasswordHandler starts, using the dialog
 * listener and timer that FindPasswordHandler passes in. On success it starts the timer, shows a
 * toast and dismisses the dialog with dialogShown set to true. On network or send failure it shows
 * a toast and dismisses the dialog, and the flag stays false unless an earlier success already set
 * it.
 */
package com.zendatec.oleducation.teacher.account;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;

@SuppressLint("HandlerLeak")
public class ResetPasswordHandler extends ContextHandler {

	private Context context;
	private boolean dialogShown = false;
	private DialogDismissListener dismissListener;
	private VerifyCodeTimer task;

	public ResetPasswordHandler(Context context, VerifyCodeTimer task) {
		super(context);
		this.context = context;
		this.task = task;
	}

	public void dismissDialog() {
		if (dismissListener != null) {
			dismissListener.dialogDismiss(dialogShown);
		}
	}

	public void setDismissListener(DialogDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 30007: // verification code sent
			// Needs a non-null timer, so the handler must be built with one.
			task.start();
			String str = (String) msg.obj;

			AppUtil.showToastResId(context, R.string.sms_code_sent);
			dialogShown = true;
			dismissDialog();
			break;
		case 100003:
			AppUtil.showToastResId(context, R.string.network_unavailable);
			dismissDialog();
			break;
		case 100005:
		case 100006:
			AppUtil.showToastResId(context, R.string.sms_code_send_failed);
			dismissDialog();
			break;
		}
	}
}
