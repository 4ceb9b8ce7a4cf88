/*
 * Callback through which a handler asks its owner to close a dialog.
 */
package com.zendatec.oleducation.teacher.account;

public interface DialogDismissListener {
	
	public void dialogDismiss(boolean dialogShown);
}
