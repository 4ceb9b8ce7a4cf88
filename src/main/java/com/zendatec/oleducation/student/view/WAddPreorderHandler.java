/*
 * Handles the reply to the WeChat order request sent by PayPopupWindow.wPay. It stores the order
 * on the popup and checks that its sign equals a SHA-1 of order serial plus order time. It then
 * asks WeiXinParamTask for WeChat payment parameters, and that reply goes to the popup's
 * GetWPayparamHandler. Server errors and sign mismatches end in a toast.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.task.WeiXinParamTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;

class WAddPreorderHandler extends ContextHandler {

	final PayPopupWindow popupWindow;

	public WAddPreorderHandler(PayPopupWindow act, Context context) {
		super(context);
		this.popupWindow = act;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100055:
			// Stored on the popup first, because getParams reads the serial from this field.
			popupWindow.responseOrderForm = (ResponseOrderForm) msg.obj;
			if (popupWindow.responseOrderForm != null) {
				String tmpsign = Sha1Util.sha1Hex(popupWindow.responseOrderForm
						.getOrderserial() + popupWindow.responseOrderForm.getOrdertime());
				// A sign mismatch shows the generic server error and stops the chain.
				if (popupWindow.responseOrderForm.getSign().equals(tmpsign)) {
					getParams();
				} else {
					AppUtil.showToastText(popupWindow.context,
							popupWindow.context.getString(R.string.appserverp2));
					return;
				}
			} else {
				AppUtil.showToastText(popupWindow.context,
						popupWindow.context.getString(R.string.appserverp2));
			}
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

	private void getParams() {
		// Created on first use and kept on the popup for later attempts.
		if (popupWindow.mGetWPayparamHandler == null) {
			popupWindow.mGetWPayparamHandler = new GetWPayparamHandler(popupWindow,
					popupWindow.context);
		}
		long time = System.currentTimeMillis();
		// The sign is the hex SHA-1 of serial, this request's time in milliseconds and the user
		// id, joined as text; "A1", 5000 and 7 give the digest of "A150007".
		String sign = Sha1Util.sha1Hex(popupWindow.responseOrderForm
				.getOrderserial()
				+ time
				+ OnlineEducationApplication.mApplication.getUseId());
		// The user id comes only from the application object here, with no fallback to the stored
		// user record.
		WeiXinParamTask weiXinParamTask = new WeiXinParamTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), OnlineEducationApplication.mApplication
						.getUseId(), popupWindow.responseOrderForm.getOrderserial(), time, sign);
		// The reply goes to GetWPayparamHandler, which builds and sends the WeChat PayReq.
		weiXinParamTask.execute(popupWindow.mGetWPayparamHandler);
	}
}
