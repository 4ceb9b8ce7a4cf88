/*
 * Turns the Alipay SDK result string into a call on the popup's ApiPayStateListener;
 * GetPayparamHandler's worker thread posts that string as message what 1.
 */
package com.zendatec.oleducation.student.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendatec.oleducation.student.pay.apipay.PayResult;

class ApiPayHandler extends Handler {

	final PayPopupWindow popupWindow;

	ApiPayHandler(PayPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 支付宝SDK返回的支付结果
		case 1: {
			// PayResult parses the raw string returned by PayTask.pay.
			PayResult payResult = new PayResult((String) msg.obj);
			/**
			 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
			 */
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				// The listener is optional; with none set, the result is dropped.
				if (popupWindow.mApiPayStateListener != null) {
					popupWindow.mApiPayStateListener.paySuccess();
				}
			} else if (TextUtils.equals(resultStatus, "8000")) {
				if (popupWindow.mApiPayStateListener != null) {
					popupWindow.mApiPayStateListener.payIng();
				}
			} else {
				// Any other status counts as failure, including a null one, since TextUtils.equals
				// accepts null.
				if (popupWindow.mApiPayStateListener != null) {
					popupWindow.mApiPayStateListener.payFailed();
				}
			}
			break;
		}

		default:
			break;
		}
	}
}
