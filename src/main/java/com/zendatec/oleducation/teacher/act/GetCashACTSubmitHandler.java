/*
 * Handles the withdrawal submission result. It dismisses the loading dialog first, then either
 * confirms success and closes the screen or shows a failure toast.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;

class GetCashACTSubmitHandler extends ContextHandler {
	private final GetCashACT activity;

	GetCashACTSubmitHandler(GetCashACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mLoadingDialog.dismiss();
		switch (msg.what) {
		// Success is the only case that closes the withdrawal screen. After a failure the entered
		// amount stays for another try.
		case 40057:
			AppUtil.showToastText(activity.instance, "申请成功，钱款就在24小时内入账");
			activity.finish();
			break;
		case 100003:
		case 100005:
			AppUtil.showToastText(activity.instance, "网络连接失败");
			break;
		case 100006:
			AppUtil.showToastText(activity.instance, "转账失败");
			break;
		}

	}
}
