/*
 * Receives the payment parameters requested by AddPreorderHandler and stores them and their order
 * string on the popup, then checks their sign. When the check passes, it runs the Alipay PayTask
 * on a new thread, because the pay call blocks until the user finishes. The worker posts the
 * result string to the popup's mHandler, an ApiPayHandler, as message what 1. Server errors end in
 * a toast.
 */
package com.zendatec.oleducation.student.view;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.PayParam;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;

class GetPayparamHandler extends ContextHandler {

	final PayPopupWindow popupWindow;

	public GetPayparamHandler(PayPopupWindow popupWindow, Context act) {
		super(act);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100150:
			popupWindow.payParam = (PayParam) msg.obj;
			if (popupWindow.payParam != null) {
				popupWindow.orderInfo = popupWindow.payParam.getPayinfo();
				// The expected sign is the hex SHA-1 of serial, order time, state and time
				// concatenated in that order; any other order yields a different digest.
				String tmpsign = Sha1Util.sha1Hex(popupWindow.payParam.getOrderserial()
						+ popupWindow.payParam.getOrdertime() + popupWindow.payParam.getState()
						+ popupWindow.payParam.getTime());
				System.out.println("tmpsign         :" + tmpsign);
				System.out.println("payParam.getSign:" + popupWindow.payParam.getSign());
				if (!popupWindow.payParam.getSign().equals(tmpsign)) {
					AppUtil.showToastText(popupWindow.context,
							popupWindow.context.getString(R.string.appserverp2));
					// Returning here skips starting payment when the sign does not match.
					return;
				}

			}
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask((Activity) popupWindow.context);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(popupWindow.orderInfo);

					Message msg = new Message();
					// The value 1 matches the only case that ApiPayHandler handles.
					msg.what = 1;
					msg.obj = result;
					popupWindow.mHandler.sendMessage(msg);
				}
			};

			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
			break;
		case 100006:
			AppUtil.showToastText(popupWindow.context,
					popupWindow.context.getString(R.string.appserverp2));
			break;
		case 100005:
			AppUtil.showToastText(popupWindow.context, msg.obj + "");

			break;
		default:
			break;
		}

	}

}
