/*
 * Handles the payout-account load for GetCashACT. It always dismisses the loading dialog first. On
 * success it stores the account info and selects the first account, then fills the account row
 * through setData.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.business.entity.PayAccountInfo;

class GetCashACTLoadHandler extends ContextHandler {
	private final GetCashACT activity;

	GetCashACTLoadHandler(GetCashACT activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.mLoadingDialog.dismiss();
		switch (msg.what) {
		case 40056:
			PayAccountInfo info = (PayAccountInfo)msg.obj;
			// Without any accounts, info stays null, so the account row and the confirm button do
			// nothing.
			if(info != null && !info.getPayaccounts().isEmpty()){
				activity.info = info;
				activity.mAccountInfo = info.getPayaccounts().get(0);
				activity.setData();
			}
			break;
		// Connection and server errors show the same text.
		case 100003:
		case 100005:
			AppUtil.showToastText(activity.instance, "网络连接失败");
			break;
		}
	}
}
