/*
 * Maps a pay-result reply onto the popup's listener: state 2 reports success and state 3 reports
 * failure. Any other message type also reports failure.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.business.entity.ResponsePayResult;
import com.zendatec.oleducation.student.entity.PayInfo_WeiXin;
import com.zendatec.oleducation.student.util.ContextHandler;

class GetPayResult extends ContextHandler {
	private PayInfo_WeiXin pay;
	final PayPopupWindow popupWindow;

	public GetPayResult(PayPopupWindow popupWindow, Context act) {
		super(act);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100152:
			ResponsePayResult responsePayResult = (ResponsePayResult) msg.obj;
			// A null reply, or a state other than 2 or 3, notifies nobody.
			if (responsePayResult != null) {
				if (responsePayResult.getState() == 2) {
					// 支付成功
					if (popupWindow.mApiPayStateListener != null) {
						popupWindow.mApiPayStateListener.paySuccess();
					}
				} else if (responsePayResult.getState() == 3) {
					// 支付失败
					if (popupWindow.mApiPayStateListener != null) {
						popupWindow.mApiPayStateListener.payFailed();
					}
				}
			}
			break;
		default:
			// Every message type besides the result reply is reported as a failure rather than
			// ignored.
			if (popupWindow.mApiPayStateListener != null) {
				popupWindow.mApiPayStateListener.payFailed();
			}
			break;
		}
	}

}
