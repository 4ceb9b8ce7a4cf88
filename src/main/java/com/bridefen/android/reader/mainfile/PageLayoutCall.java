/*
 * Callback contract between the reader and the download service.
 */
package com.bridefen.android.reader.mainfile;

import com.bridefen.android.reader.util.OnLineControlUtil;

/**
 * 在线阅读时阅读器对下载服务的回调：服务连上后开始阅读(gotoRead)，页面到达时刷新，出错时退出
 */
public interface PageLayoutCall extends OnLineControlUtil.BindListener {

	void exitReader();

	/**
	 * pageType is Constants.WITH_LOCAL_PAGE or Constants.FROM_SWITCHITEM.
	 */
	void updatePage(int pageType);
}
