/*
 * Drives paging of the coupon list from pull-to-refresh gestures. Each gesture stamps the time on
 * the loading header, sets isDownToRefresh for the handler, and then calls getCoupons.
 */
package com.zendatec.oleducation.student.common.view;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads from page 1; pull up loads the next page, using mCurPageNO as the handler last
 * advanced it.
 */
class CouponsCanViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CouponsCanView couponsView;

	CouponsCanViewOnRefreshListener(CouponsCanView couponsview) {
		couponsView = couponsview;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The current time, formatted as an abbreviated date and time in the device locale,
		// becomes the header's last-updated label.
		String label = DateUtils.formatDateTime(couponsView.mcontext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// This flag must be set before getCoupons, because the handler reads it to decide whether
		// to clear the list.
		couponsView.isDownToRefresh = true;

		// Resets to the first page. The handler advances it to 2 once this load succeeds.
		couponsView.mCurPageNO = 1;
		couponsView.getCoupons();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(couponsView.mcontext,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
				label);
		// The page number is left alone so the next page is appended.
		couponsView.isDownToRefresh = false;
		// If the previous load failed, mCurPageNO was not advanced, so this request asks for that
		// same page again.
		couponsView.getCoupons();
	}

}
