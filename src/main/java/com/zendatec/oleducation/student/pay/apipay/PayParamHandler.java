/*
 * Receives PayParamTask results: codes 100005 to 100007 show the order-failed toast, and 100150
 * carries the PayParam, which is stored on the activity, checked against its signature and then
 * handed to a new AlipayRunnable thread.
 */
package com.zendatec.oleducation.student.pay.apipay;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.entity.PayParam;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;

class PayParamHandler extends ContextHandler {
	final ApiPayActivity activity;

	public PayParamHandler(ApiPayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String signTmp;
		switch (msg.what) {
		case 100005:

			AppUtil.showToastText(
					activity.getApplicationContext(),
					activity.getString(R.string.pay_order_failed));
			break;
		case 100006:

			AppUtil.showToastText(
					activity.getApplicationContext(),
					activity.getString(R.string.pay_order_failed));
			break;
		case 100007:

			AppUtil.showToastText(
					activity.getApplicationContext(),
					activity.getString(R.string.pay_order_failed));
			break;
		case 100150:
			// Stored before validation, so activity.payParam and payInfo hold the latest response
			// even when its signature is later rejected.
			activity.payParam = (PayParam) msg.obj;

			/**
			 * 数据校验：
			 *  在此重新生成schecksum，与返回的签名schecksum作对比
			 */
			if (activity.payParam != null) {
				activity.payInfo = activity.payParam.getPayinfo();
				// Serial, order time, state and time are concatenated as text in that order;
				// reordering them would change the hash and fail the comparison.
				signTmp = Sha1Util.sha1Hex(String.valueOf(activity.payParam
								.getOrderserial())
								+ activity.payParam.getOrdertime()
								+ activity.payParam.getState()
								+ activity.payParam.getTime());
				System.out.println("tmpsign         :" + signTmp);
				System.out.println("payParam.getSign:"
						+ activity.payParam.getSign());
				if (!activity.payParam.getSign().equals(signTmp)) {

					AppUtil.showToastText(
							activity.getApplicationContext(),
							activity.getString(R.string.pay_order_failed));
					return;
				}
			}
			// 开启子线程，异步调用，提高用户界面响应
			Runnable runnable = new AlipayRunnable(this);
			Thread payThread = new Thread(runnable);
			payThread.start();
			break;

		}
	}
}
