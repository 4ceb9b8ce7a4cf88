/*
 * Called after a course comment reply so the owner refreshes its UI.
 */
package com.zendatec.oleducation.student.common.popup;

public interface UpdateUiCallback {

	void updatUi();

}
