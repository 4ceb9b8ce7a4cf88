package com.zendatec.oleducation.student.common.popup;

/** 点击选中条目后的监听器 */
public interface PopupCityMenuListener {
	/** 点击后的事件 */
	void onMyClick();

	/** 窗体消失 */
	void onDissmis();
}
