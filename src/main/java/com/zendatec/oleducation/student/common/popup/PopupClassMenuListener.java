/*
 * Callbacks that the PopupClassMenu item and dismiss listeners call on the menu's listener.
 */
package com.zendatec.oleducation.student.common.popup;

public interface PopupClassMenuListener {
	/** 条目点击 */
	void onClick();

	/** 窗体隐藏 */
	void onDissmis();
}
