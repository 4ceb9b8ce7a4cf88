/*
 * Callbacks through which the host follows a package download, from prepare and start through
 * per-page completion to completion or error, and supplies logon status and error text.
 */
package com.bridefen.android.online;

import com.bridefen.android.online.models.Turn;

public interface OnLineListener {
	public int isLogon();
	public void onPrepare(int pkgID);
	public void onStartDown(int pkgID);
	public void onStopDown(int pkgID);
	public void onFinishedResOfXml(int pageID , Turn turn);
	public void onFinishedXml(int contentID , int pkgID);
	public void onComplete(int contentID);
	public void onException(int contentID,int error ,String message);
	public String onExceptionExplain(int error);
}
