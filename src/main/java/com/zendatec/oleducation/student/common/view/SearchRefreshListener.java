/*
 * Maps the search list's pull gestures to new searches with the stored keyword. Pull-down restarts
 * at page 1, and pull-up asks for the page after those already held.
 */
package com.zendatec.oleducation.student.common.view;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SearchRefreshListener implements OnRefreshListener2<ListView> {
	final OnLineSearchView searchView;

	SearchRefreshListener(final OnLineSearchView context) {
		searchView = context;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The flag must be set before loadData so the handler replaces the list instead of
		// appending.
		searchView.isPullDownToRefresh = true;
		String label = DateUtils.formatDateTime(searchView.mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Reruns the stored keyword from the first page.
		searchView.loadData(searchView.getKeyWord(), 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		searchView.isPullDownToRefresh = false;
		String label = DateUtils.formatDateTime(searchView.mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// 向上滑动到底了，应该加载新的数据
		// 直播加载最新的数据

		int sumpages = (searchView.onlineCourseInfolist.size() + 10 - 1)
				/ 10;
		searchView.loadData(searchView.getKeyWord(), sumpages + 1);

		System.out.println("kecheng88888888888888888888888888888888888888888");
	}

}
