package com.zendatec.oleducation.student.common.view;

/**
 * Called when the cancel button or close icon is tapped.
 */
public interface CommonDialog$DialogCancelCallBack {
	void cancelCallBack();
}
