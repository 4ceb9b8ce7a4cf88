/*
 * Receives the SendCommentTask result for the comment popup. super.handleMessage runs first for
 * every message. On code 100019 with a non-null BaseResponse, the popup's updateCallback is
 * notified if one has been set; other codes do nothing further.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.ContextHandler;

@SuppressLint("HandlerLeak")
class SendCommentHandler extends ContextHandler {
	final SendCommentPopupWindow_dmm popupWindow;
    public SendCommentHandler(SendCommentPopupWindow_dmm popupWindow,
			Context context) {
		super(context);
		this.popupWindow = popupWindow;
	}

	private Button submitButton;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		if (submitButton != null) {
			submitButton.setClickable(true);
		}
		switch (what) {
		case 100019:
			BaseResponse response = (BaseResponse) msg.obj;
			System.out.println("第三步++++++++++");
			// A missing callback is skipped, so the popup also works when setUpdateCallback was
			// never called.
			if (response != null && popupWindow.updateCallback != null) {
				System.out.println("第四步++++++++++");
				popupWindow.updateCallback.updatUi();
			}
			break;
		default:
			break;
		}
	}
}
