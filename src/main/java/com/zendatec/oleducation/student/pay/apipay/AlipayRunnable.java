/*
 * Runs on the thread PayParamHandler starts, calls the Alipay SDK with the activity's payInfo, and
 * posts the raw result string as message 1 to the activity's resultHandler for PayResultHandler to
 * display.
 */
package com.zendatec.oleducation.student.pay.apipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	final PayParamHandler handler;

	AlipayRunnable(PayParamHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(handler.activity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(handler.activity.payInfo);

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		handler.activity.resultHandler.sendMessage(msg);
	}

}
