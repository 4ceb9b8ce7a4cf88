/*
 * Click listener that closes the PopupClassMenu it was built with, leaving its selection
 * unchanged.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;

// 取消
class ClassMenuCancelListener implements View.OnClickListener {
	final PopupClassMenu classMenu;
	ClassMenuCancelListener(PopupClassMenu classMenu) {
		this.classMenu = classMenu;
	}

	@Override
	public void onClick(View v) {
		classMenu.dismiss();
	}

}
