/*
 * Handles replies to OnLineReviewView's course queries on the handler thread. Failures become the
 * error view or a toast, depending on the refresh direction and page. A reply with data refreshes
 * the counts through mUpdateView, appends or replaces courses, and decides whether pull-up stays
 * enabled.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class ReviewHandler extends ContextHandler {

	final OnLineReviewView reviewView;

	ReviewHandler(final OnLineReviewView context, Context ctx) {
		super(ctx);
		reviewView = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// The refresh header is stopped for every message, including unrecognised codes.
		reviewView.dismissProgressDiaog();
		switch (msg.what) {
		case NetworkConstants.NETWORKERROR:
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			// After a failed pull-down the existing list stays and only a toast is shown.
			// Otherwise the first page falls back to the error view, and later pages report no
			// more data.
			if (reviewView.isDownToRefresh) {
				AppUtil.showToastText(reviewView.mContext, reviewView.mContext
						.getString(R.string.network_connection_time_out));
			} else {
				if (reviewView.mCurPageNO == 1) {
					reviewView.setShowView(true, false, false);
				} else {
					AppUtil.showToastText(reviewView.mContext, reviewView.mContext
							.getString(R.string.no_more_data));
				}
			}
			break;
		// Reply code whose obj carries a ResponseQueryByClassifyId.
		case 100109:
			ResponseQueryByClassifyId response = (ResponseQueryByClassifyId) msg.obj;
			reviewView.mUpdateView.UpdateText(response.getCountofforcast(),
					response.getCountofprocessing(), response.getCountofrec());
			if (response.getCourselist() == null
					|| response.getCourselist().size() == 0) {
				reviewView.setShowView(false, true, false);
				// Returning early skips super.handleMessage and leaves the list mode and
				// mCurPageNO unchanged.
				return;
			} else {
				reviewView.setShowView(false, false, true);
				// Ceiling division of getCountofrec by ten, for example 23 gives (23 + 9) / 10 = 3
				// pages.
				int sumPageNo = (response.getCountofrec() + 10 - 1) / 10;
				if (reviewView.isDownToRefresh) {
					reviewView.mReViewInfos.clear();
					reviewView.mCurPageNO = 1;
				}
				reviewView.mReViewInfos.addAll(response.getCourselist());
				reviewView.mAdapter.updateCourseList(reviewView.mReViewInfos);
				// If the page just added is the last one, only pull-down is left. For example,
				// with 3 pages, mCurPageNO is 3 when page 3 arrives.
				if (sumPageNo == reviewView.mCurPageNO) {
					reviewView.mListView.setMode(Mode.PULL_FROM_START);
				} else {
					reviewView.mListView.setMode(Mode.BOTH);
				}
				// Points at the next page for the following loadData; after a pull-down reset this
				// goes from 1 to 2.
				reviewView.mCurPageNO = reviewView.mCurPageNO + 1;
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
