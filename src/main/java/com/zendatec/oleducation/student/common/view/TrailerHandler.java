/*
 * Handles replies to OnLineTrailerView's course queries. Failures become the error view or a
 * toast, depending on refresh direction and page. Data replies update the three counts, append or
 * replace courses in mTrailerInfos, and choose the list's pull mode.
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

class TrailerHandler extends ContextHandler {

	final OnLineTrailerView trailerView;

	TrailerHandler(final OnLineTrailerView context, Context ctx) {
		super(ctx);
		trailerView = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stops the refresh header for every message before it is examined.
		trailerView.dismissProgressDiaog();
		switch (msg.what) {
		case NetworkConstants.NETWORKERROR:
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			// A failed pull-down keeps the current list and shows a toast. Otherwise page 1 shows
			// the error view, and later pages report no more data.
			if (trailerView.isDownToRefresh) {
				AppUtil.showToastText(trailerView.mContext, trailerView.mContext.getString(R.string.network_connection_time_out));
			} else {
				if(trailerView.mCurPageNO == 1){
					trailerView.setShowView(true, false, false);
				}
				else {
					AppUtil.showToastText(trailerView.mContext, trailerView.mContext.getString(R.string.no_more_data));
				}				
			}
			break;
		// Reply code whose obj carries a ResponseQueryByClassifyId.
		case 100109:
			ResponseQueryByClassifyId response = (ResponseQueryByClassifyId) msg.obj;
			trailerView.mUpdateView.UpdateText(response.getCountofforcast(),response.getCountofprocessing(),response.getCountofrec());
			if (response.getCourselist() == null
					|| response.getCourselist().size() == 0) {
				trailerView.setShowView(false, true, false);
				// An empty reply returns early, skipping super.handleMessage and leaving
				// mCurPageNO as it was.
				return;
			} else {
				trailerView.setShowView(false, false, true);
				// Page count here comes from getCountofforcast, not getCountofrec; for example, 11
				// gives (11 + 9) / 10 = 2 pages.
				int sumPageNo = (response.getCountofforcast() + 10 - 1)/10;
				if (trailerView.isDownToRefresh) {
					trailerView.mTrailerInfos.clear();
					trailerView.mCurPageNO = 1;
				}
				trailerView.mTrailerInfos.addAll(response.getCourselist());
				trailerView.mAdapter.updateCourseList(trailerView.mTrailerInfos);
				// Reaching the last page leaves only pull-down; for example, with 2 pages this
				// happens when mCurPageNO is 2.
				if(sumPageNo == trailerView.mCurPageNO){
					trailerView.mListView.setMode(Mode.PULL_FROM_START);
				}else {
					trailerView.mListView.setMode(Mode.BOTH);
				}
				// Moves to the next page number for the following pull-up.
				trailerView.mCurPageNO = trailerView.mCurPageNO +1; 
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
