/*
 * Keeps the comment popup's remaining-characters label in sync with the input. After each edit it
 * subtracts the text length from the popup's maxLength and formats the result into countText.
 */
package com.zendatec.oleducation.teacher.common.popup;

import android.text.Editable;
import android.text.TextWatcher;

import com.zendatec.oleducation.R;

class CommentTextWatcher implements TextWatcher{
	final SendCommentPopupWindow_dmm popupWindow;
	CommentTextWatcher(SendCommentPopupWindow_dmm popupWindow) {
		this.popupWindow = popupWindow;
	}
	private CharSequence lastText;
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.lastText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With maxLength 140 and 25 characters typed, textCount is 115. Once the text is longer
		// than maxLength, the value shown becomes negative.
		int textCount = popupWindow.maxLength - s.length();
		String strCount = String.format(popupWindow.context.getResources().getString(
						R.string.activity_comment_edit_count), textCount);
		popupWindow.countText.setText(strCount);
	}
}
