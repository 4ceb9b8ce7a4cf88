/*
 * SendCommentHandler calls this after a comment send returns a non-null response.
 */
package com.zendatec.oleducation.teacher.common.popup;

public interface UpdateCallback {
   
	public void updatUi();
}
