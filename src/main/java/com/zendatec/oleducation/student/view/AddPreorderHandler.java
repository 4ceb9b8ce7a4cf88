/*
 * Handles the reply to the Alipay order request that PayPopupWindow.pay sends through
 * OrderFormTask. On a success code it checks the returned sign against a SHA-1 of order serial
 * plus order time. It then requests payment parameters through PayParamTask, whose reply goes to
 * the popup's GetPayparamHandler. The parsed order is kept in the popup's responseOrderForm field,
 * which getPayParam reads, so that field must be set first. Every other outcome ends in a toast.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.task.PayParamTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

class AddPreorderHandler extends ContextHandler {

	final PayPopupWindow popupWindow;

	public AddPreorderHandler(PayPopupWindow popupWindow, Context act) {
		super(act);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100055:
			// Stored on the popup before any check, so the field keeps this reply even when the
			// order is rejected below.
			popupWindow.responseOrderForm = (ResponseOrderForm) msg.obj;
			if (popupWindow.responseOrderForm != null) {
				if (popupWindow.responseOrderForm.getCode().equals("00000000")) {
					// The expected sign is the hex SHA-1 of serial and order time joined with no
					// separator; serial "A1" and time "5" give the digest of "A15".
					String tmpsign = Sha1Util.sha1Hex(popupWindow.responseOrderForm.getOrderserial()
							+ popupWindow.responseOrderForm.getOrdertime());
					if (popupWindow.responseOrderForm.getSign().equals(tmpsign)) {
						getPayParam();
					} else {
						AppUtil.showToastText(popupWindow.context,
								popupWindow.context.getString(R.string.appserverp2));
					}
				} else {
					// For any code other than the success string, the server's own description is
					// shown.
					AppUtil.showToastText(popupWindow.context, popupWindow.responseOrderForm.getDesc());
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

			// Concatenating with an empty string turns a null obj into the text "null" instead of
			// throwing.
			AppUtil.showToastText(popupWindow.context, msg.obj + "");
			break;
		default:
			break;
		}

	}

	private void getPayParam() {
		// Created on first use and reused for later orders from this popup.
		if (popupWindow.mGetPayparamHandler == null) {
			popupWindow.mGetPayparamHandler = new GetPayparamHandler(popupWindow, popupWindow.context);
		}
		long time = System.currentTimeMillis();
		int userid;
		// Falls back to the stored user record when the application holds no user info.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			userid = OnlineEducationApplication.mApplication.getUseId();
		} else {
			UserInfoLoader userInfoLoader = new UserInfoLoader(popupWindow.context);
			userid = userInfoLoader.loadUserInfo().getUserid();
		}
		// Serial, request time in milliseconds and user id are joined as text; "A1", 5000 and 7
		// give the digest of "A150007".
		String sign = Sha1Util.sha1Hex(popupWindow.responseOrderForm.getOrderserial() + time + userid);
		PayParamTask payParamTask = new PayParamTask(
				OnlineEducationApplication.mApplication.getApplicationContext(), userid,
				popupWindow.responseOrderForm.getOrderserial(), time, sign);
		payParamTask.execute(popupWindow.mGetPayparamHandler);
	}
}
