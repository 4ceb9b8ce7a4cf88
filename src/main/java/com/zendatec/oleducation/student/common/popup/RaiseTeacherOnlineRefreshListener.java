package com.zendatec.oleducation.student.common.popup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh for the online teacher list; pulling down reloads from page 1, pulling up asks
 * for the page after those already held.
 */
class RaiseTeacherOnlineRefreshListener implements
		OnRefreshListener2<ListView> {

	final RaiseTeacherPopupwindow popupWindow;

	RaiseTeacherOnlineRefreshListener(RaiseTeacherPopupwindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(popupWindow.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		int pageno = 1;
		this.popupWindow.loadOnlineTeachers(pageno);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pages hold 5 teachers each, the page size the popup's loads ask for
		int count = popupWindow.onlineTeachers.size();
		// Ceiling division by the page size of 5: 10 teachers give page 2, 13 give page 3, and
		// the next page asked for is one more.
		int pageno = (count + 5 - 1)
				/ 5;
		pageno = pageno + 1;
		this.popupWindow.loadOnlineTeachers(pageno);
	}

}
