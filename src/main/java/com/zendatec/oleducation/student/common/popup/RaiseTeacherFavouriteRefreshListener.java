package com.zendatec.oleducation.student.common.popup;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-to-refresh for the favourite teacher list; pulling down reloads from page 1, pulling up
 * asks for the page after those already held.
 */
class RaiseTeacherFavouriteRefreshListener implements
		OnRefreshListener2<ListView> {

	final RaiseTeacherPopupwindow popupWindow;

	RaiseTeacherFavouriteRefreshListener(RaiseTeacherPopupwindow popupWindow) {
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
		popupWindow.loadFavouriteTeachers(pageno);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pages hold 5 teachers each, the page size the popup's loads ask for
		int count = popupWindow.favouriteTeachers.size();
		// Ceiling division by the page size of 5: 0 teachers give 0, so page 1 is asked for; 10
		// give 2, so page 3.
		int pageno = (count + 5 - 1)
				/ 5;
		pageno = pageno + 1;
		popupWindow.loadFavouriteTeachers(pageno);
	}

}
