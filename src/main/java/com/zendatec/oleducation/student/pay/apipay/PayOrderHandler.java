/*
 * Receives OrderFormTask results for ApiPayActivity. Codes 100005 to 100007 each show the
 * order-failed toast, while 100055 carries the created order, whose signature is recomputed and
 * compared before PayParamTask starts with PayParamHandler as its receiver. Other codes are
 * ignored.
 */
package com.zendatec.oleducation.student.pay.apipay;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.task.PayParamTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;

class PayOrderHandler extends ContextHandler {
	final ApiPayActivity activity;

	public PayOrderHandler(ApiPayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	/**
	 * Set from the 100055 message and read by requestPayParam, so it must be assigned before that
	 * call.
	 */
	private ResponseOrderForm orderForm;

	private void requestPayParam() {
		// Created once and kept on the activity for later payments.
		if (activity.payParamHandler == null) {
			activity.payParamHandler = new PayParamHandler(activity,
					activity.getApplicationContext());
		}
		// The token is the SHA-1 hex of a string concatenation, not a sum: order serial 12, time
		// 1000 and user id 7 hash the text "1210007".
		long time = System.currentTimeMillis();
		// 签名：订单编号 + 时间戳 + 用户ID
		String token = Sha1Util.sha1Hex(String.valueOf(orderForm.getOrderserial())
				+ time + OnlineEducationApplication.mApplication.getUseId());
		new PayParamTask(OnlineEducationApplication.mApplication
				.getApplicationContext(), OnlineEducationApplication.mApplication
				.getUseId(), orderForm.getOrderserial(), time, token).execute(activity.payParamHandler);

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
		case 100055:
			orderForm = (ResponseOrderForm) msg.obj;
			/**
			 * 数据校验：
			 * 在此重新生成schecksum，与返回的签名schecksum作对比
			 */
			if (orderForm != null) {
				// Order serial and order time are joined as text and hashed; any difference from
				// the server's sign shows the failure toast and stops before parameters are
				// requested.
				signTmp = Sha1Util.sha1Hex(String.valueOf(orderForm.getOrderserial())
						+ orderForm.getOrdertime());
				if (!orderForm.getSign().equals(signTmp)) {

					AppUtil.showToastText(
							activity.getApplicationContext(),
							activity.getString(R.string.pay_order_failed));
					return;
				}
				requestPayParam();
			} else {

				AppUtil.showToastText(
						activity.getApplicationContext(),
						activity.getString(R.string.pay_order_failed));
			}

			break;

		}

	}
}
