/*
 * Turns the trailer list's pull gestures into queries: pull-down reloads page 1 and pull-up loads
 * the next page.
 */
package com.zendatec.oleducation.student.common.view;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class TrailerRefreshListener implements OnRefreshListener2<ListView> {

	final OnLineTrailerView trailerView;
	
	TrailerRefreshListener(final OnLineTrailerView context) {
		trailerView = context;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the header's last-updated label to the current abbreviated date and time.
		String label = DateUtils.formatDateTime(trailerView.mContext	
				.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		trailerView.isDownToRefresh = true;
		// Requests page 1 directly and leaves mCurPageNO for the handler to reset.
		trailerView.queryCourses(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		trailerView.isDownToRefresh = false;
		// Requests mCurPageNO, which the handler has already advanced to the next page.
		trailerView.loadData();
	}

}
