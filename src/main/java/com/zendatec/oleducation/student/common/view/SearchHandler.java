/*
 * Handles SearchTask2 replies for OnLineSearchView. Errors swap the list for the error or empty
 * layout. A result reply replaces or appends to onlineCourseInfolist, depending on
 * isPullDownToRefresh, then updates the adapter and whether pull-up paging is allowed.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class SearchHandler extends ContextHandler {
	final OnLineSearchView searchView;

	public SearchHandler(OnLineSearchView onLineSearchView,
			Context activityContext) {
		super(activityContext);
		this.searchView = onLineSearchView;

	}

	@Override
	public void handleMessage(Message msg) {
		// Unlike the course handlers, this one calls the superclass before doing its own work.
		super.handleMessage(msg);
		searchView.dismissProgressDiaog();
		ResponseSearch rsSearch = null;
		switch (msg.what) {
		// On a network error only the list and the error layout change; the empty layout keeps its
		// current visibility.
		case NetworkConstants.NETWORKERROR:
			AppUtil.showToastText(searchView.mContext, "网络连接失败，请检测网络！");
			searchView.mOnLinesearch.setVisibility(View.GONE);
			searchView.ll_net_error.setVisibility(View.VISIBLE);
			break;
		// FAILURE is shown the same way as a search with no results.
		case NetworkConstants.FAILURE:
			searchView.ll_net_error.setVisibility(View.GONE);
			searchView.mOnLinesearch.setVisibility(View.GONE);
			searchView.ll_net_empty.setVisibility(View.VISIBLE);
			searchView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
			break;
		// Reply code whose obj carries a ResponseSearch.
		case 100061:
			rsSearch = (ResponseSearch) msg.obj;
			searchView.ll_net_error.setVisibility(View.GONE);
			// 第一次
			if (searchView.isPullDownToRefresh) {
				// A pull-down takes the response's list as is, which may be null or empty; the
				// check below covers both cases.
				searchView.onlineCourseInfolist = rsSearch
						.getOnlineCourseInfolist();
			}

			// 第二次
			if (!searchView.isPullDownToRefresh && rsSearch.getOnlineCourseInfolist() != null) {
				// Pull-up appends to the existing list and skips a null page, so it needs a list
				// set by an earlier reply.
				searchView.onlineCourseInfolist.addAll(rsSearch
						.getOnlineCourseInfolist());
			}
			if (searchView.onlineCourseInfolist == null
					|| searchView.onlineCourseInfolist.size() == 0) {
				searchView.mOnLinesearch.setVisibility(View.GONE);
				searchView.ll_net_empty.setVisibility(View.VISIBLE);
				searchView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
			} else {
				System.out.println("OnLineSearchView-----------------------------");
				searchView.mOnLinesearch.setVisibility(View.VISIBLE);
				searchView.ll_net_empty.setVisibility(View.GONE);
				searchView.mOnLineSearchAdapter
						.setOnlinesearchlist(searchView.onlineCourseInfolist);
				searchView.mOnLineSearchAdapter.notifyDataSetChanged();
				searchView.mOnLinesearch.setOnItemClickListener(searchView);
				// Pull-up stays enabled while more results exist. For example, a total of 25 with
				// 20 shown keeps BOTH, and 25 shown leaves only pull-down.
				if (rsSearch.getTotal() > searchView.onlineCourseInfolist
						.size()) {
					searchView.mOnLinesearch.setMode(Mode.BOTH);
				} else {
					searchView.mOnLinesearch.setMode(Mode.PULL_FROM_START);
				}
			}
			break;
		default:
			break;
		}
	}
}
