/*
 * Dismisses the comment popup on any touch, returning false so the event is not consumed.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SendCommentTouchListener implements OnTouchListener {

	final SendCommentPopupWindow popupWindow;

	SendCommentTouchListener(SendCommentPopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.popupWindow.dismiss();
		return false;
	}

}
