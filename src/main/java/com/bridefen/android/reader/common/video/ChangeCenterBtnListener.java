/*
 * Callback interface whose one method, change, takes no arguments and returns nothing.
 */
package com.bridefen.android.reader.common.video;

public interface ChangeCenterBtnListener {
	public void change();
}
