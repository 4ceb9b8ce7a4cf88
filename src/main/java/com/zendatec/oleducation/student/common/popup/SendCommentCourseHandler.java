/*
 * Receives replies to sending a course comment. On message 100019 it calls the popup's
 * UpdateUiCallback so the owner can refresh. All other message codes fall through with no effect.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Button;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.util.ContextHandler;

@SuppressLint("HandlerLeak")
class SendCommentCourseHandler extends ContextHandler {

	private Button button;

	final SendCommentPopupWindow_course popupWindow;

	public SendCommentCourseHandler(
			SendCommentPopupWindow_course popupWindow, Context context) {
		super(context);
		this.popupWindow = popupWindow;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int what = msg.what;
		if (this.button != null) {
			this.button.setClickable(true);
		}
		switch (what) {
		case 100019:
			BaseResponse response = (BaseResponse) msg.obj;
			System.out.println("第三步++++++++++");
			// A null response or a callback that was never set leaves the UI untouched.
			if (response!=null&&this.popupWindow.updateUiCallback!=null) {
				System.out.println("第四步++++++++++");
				this.popupWindow.updateUiCallback.updatUi();
			}
			break;

		default:
			break;
		}
	}

}
