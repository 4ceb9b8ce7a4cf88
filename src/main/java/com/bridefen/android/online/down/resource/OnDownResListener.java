/*
 * Callbacks the download threads use to fetch the next page request, report finished or hidden
 * pages, and report network errors.
 */
package com.bridefen.android.online.down.resource;

import com.bridefen.android.online.models.ResSender;
import com.bridefen.android.online.models.Turn;

public interface OnDownResListener {
	ResSender nextPageRes();
	void finishDownRes(ResSender sender);
	void finishedHidden(Turn turn);
	void ExceptionRes(int netReturnId, String xmlName);
	void finishedRefresh(Turn tun);
	void isLogon();
}
