/*
 * Turns the review list's pull gestures into queries: pull-down reloads from page 1 and pull-up
 * fetches the next page.
 */
package com.zendatec.oleducation.student.common.view;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ReviewRefreshListener implements OnRefreshListener2<ListView> {

	final OnLineReviewView reviewView;

	ReviewRefreshListener(final OnLineReviewView context) {
		reviewView = context;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Builds an abbreviated date-and-time label for the header's last-updated text.
		String label = DateUtils.formatDateTime(reviewView.mContext
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		reviewView.isDownToRefresh = true;
		// Requests page 1 without changing mCurPageNO, because the handler resets it when
		// isDownToRefresh is true.
		reviewView.queryCourses(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		reviewView.isDownToRefresh = false;
		// loadData asks for mCurPageNO, which already names the next page.
		reviewView.loadData();
	}

}
