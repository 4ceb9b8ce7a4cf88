/*
 * Dismisses the comment popup on any touch that reaches its root view, and returns false so the
 * touch is not consumed.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.view.MotionEvent;
import android.view.View;

class SendCommentTouchListener implements View.OnTouchListener {
	final SendCommentPopupWindow_dmm popupWindow;

	SendCommentTouchListener(SendCommentPopupWindow_dmm popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popupWindow.dismiss();
		return false;
	}
}
