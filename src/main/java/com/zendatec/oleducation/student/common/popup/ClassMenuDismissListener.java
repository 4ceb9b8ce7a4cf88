/*
 * Forwards the PopupClassMenu's dismiss event to its listener's onDissmis, and does nothing when
 * no listener is set.
 */
package com.zendatec.oleducation.student.common.popup;

import android.widget.PopupWindow;

// 窗体事件监听器
class ClassMenuDismissListener implements PopupWindow.OnDismissListener {
	final PopupClassMenu classMenu;
	ClassMenuDismissListener(PopupClassMenu classMenu) {
		this.classMenu = classMenu;
	}

	@Override
	public void onDismiss() { // 具体实现由调用方实现
		if (classMenu.listener != null) {
			classMenu.listener.onDissmis();
		}
	}

}
