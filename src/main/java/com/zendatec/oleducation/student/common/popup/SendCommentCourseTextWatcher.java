/*
 * Keeps countText showing how many characters remain in the course comment. After each edit it
 * computes maxLength minus the current length and formats that through the input_limit_tip string.
 */
package com.zendatec.oleducation.student.common.popup;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendatec.oleducation.student.R;

class SendCommentCourseTextWatcher implements TextWatcher {

	private CharSequence temp;

	final SendCommentPopupWindow_course popupWindow;

	SendCommentCourseTextWatcher(SendCommentPopupWindow_course popupWindow) {
		this.popupWindow=popupWindow;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// With maxLength 140 and 25 characters typed, 115 is shown. Text longer than maxLength
		// gives a negative count.
		int remaining=this.popupWindow.maxLength-arg0.length();
		String str =String.format(this.popupWindow.context.getResources().
				getString(R.string.input_limit_tip),remaining);
		this.popupWindow.countText.setText(str);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
	}

}
