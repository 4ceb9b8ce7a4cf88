package com.zendatec.oleducation.student.common.view;

/**
 * Called when the ok button is tapped, before dismiss.
 */
public interface CommonDialog$DialogOkCallBack {
	void okCallBack();
}
