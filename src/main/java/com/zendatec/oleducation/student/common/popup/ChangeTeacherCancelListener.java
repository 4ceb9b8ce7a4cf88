/*
 * Closes the given dialog on click, with no callback and no change to the popup's selection.
 */
package com.zendatec.oleducation.student.common.popup;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ChangeTeacherCancelListener implements OnClickListener {

	final ChangeTeacherPopupwindow popupWindow;

	private final Dialog dialog;

	ChangeTeacherCancelListener(ChangeTeacherPopupwindow popupWindow,
			Dialog dialog) {
		this.popupWindow = popupWindow;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
