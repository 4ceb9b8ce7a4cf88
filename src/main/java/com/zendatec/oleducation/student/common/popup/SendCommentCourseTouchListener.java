/*
 * Dismisses the course comment popup on any touch; returning false leaves the event unconsumed.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SendCommentCourseTouchListener implements OnTouchListener {

	final SendCommentPopupWindow_course popupWindow;

	SendCommentCourseTouchListener(SendCommentPopupWindow_course popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		this.popupWindow.dismiss();
		return false;
	}

}
