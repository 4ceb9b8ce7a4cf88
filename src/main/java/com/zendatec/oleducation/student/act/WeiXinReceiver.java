/*
 * Receives payment result broadcasts with the action "ONLINE_ACTION". The detail activity
 * registers it in onCreate and unregisters it in onDestroy.
 */
package com.zendatec.oleducation.student.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** 支付结果广播接收 */
class WeiXinReceiver extends BroadcastReceiver {
	final DetailBookACT owner;

	WeiXinReceiver(DetailBookACT that) {
		owner = that;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("ONLINE_ACTION")) {
			Bundle bundle = intent.getExtras();
			// Reads the "online_pay" extra as an Integer: 0 reports sign-up success, 1 reports
			// failure, and other values only re-enable the sign-up button.
			int code = (Integer) bundle.get("online_pay");
			owner.sigup.setClickable(true);
			switch (code) {
			case 0:// 支付成功
				owner.signUpResult(true);
				break;
			case 1:// 支付失败
				owner.signUpResult(false);
				break;
			default:
				break;
			}
		}
	}

}
