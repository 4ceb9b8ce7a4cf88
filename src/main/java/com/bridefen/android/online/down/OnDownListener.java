/*
 * Callbacks DownManager uses to report per-page layout and resource completion, logon checks,
 * errors and book completion.
 */
package com.bridefen.android.online.down;

import com.bridefen.android.online.models.Turn;

/**
 * 资源加载接口
 */
public interface OnDownListener {

	public void downFinishedXml(int pageID);
	
	public void downFinishedRes(Turn turn);
	
	public void isLogon();
	
	public void exception(int error,String message);
	
	public void downFinisedBook();
	
}
