/*
 * On confirm, hands the popup's selected teacher and sort type to its TeacherInfoCallback, then
 * closes the dialog.
 */
package com.zendatec.oleducation.student.common.popup;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class ChangeTeacherConfirmListener implements OnClickListener {
	
	final ChangeTeacherPopupwindow popupWindow;

	private final Dialog dialog;

	ChangeTeacherConfirmListener(ChangeTeacherPopupwindow popupWindow,
			Dialog dialog) {
		this.popupWindow = popupWindow;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		System.out.println();
		// No null check is made, so whatever selectedTeacher holds is passed on.
		this.popupWindow.listener.getTeacherInfo(popupWindow.selectedTeacher,
				this.popupWindow.sortType);
		this.dialog.dismiss();
	}

}
