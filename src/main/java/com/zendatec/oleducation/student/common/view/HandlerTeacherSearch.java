/*
 * Shows the results of a teacher search in its TeacherSearchView, reading and writing that view's
 * package-visible fields directly. The view passes this handler to the search task. A result
 * message (100060) either replaces the held teacher list, after a pull-down, or appends to it,
 * after a pull-up. It then shows the list or the empty panel and sets the pull mode. A
 * network-error message shows a toast and the error panel.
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
class HandlerTeacherSearch extends ContextHandler {

	final TeacherSearchView view;

	public HandlerTeacherSearch(TeacherSearchView view, Context mContext) {
		super(mContext);
		this.view = view;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Ends the refresh animation for every message, including unknown codes, so the list never
		// stays stuck in the refreshing state.
		view.dismissProgressDiaog();
		switch (msg.what) {
		case 100060:
			ResponseSearch responses = (ResponseSearch) msg.obj;
			view.ll_net_error.setVisibility(View.GONE);
			// 保存所有的结果数据
			if (view.isPullDownToRefresh) {
				// A pull-down replaces the whole list with the first page, which may be null.
				view.userlist = responses.getUserlist();
			}
			if (!view.isPullDownToRefresh) {
				// Append path: with nothing held yet the page is taken as is, and a null page
				// leaves the held list unchanged.
				if (view.userlist == null) {
					view.userlist = responses.getUserlist();
				} else if (responses.getUserlist() != null) {
					view.userlist.addAll(responses.getUserlist());
				}
			}

			if (view.userlist != null && !view.userlist.isEmpty()) {
				view.mTeachersearch.setVisibility(View.VISIBLE);
				view.ll_net_empty.setVisibility(View.GONE);
				view.mTeacherSearchAdapter.setTeachersearchlist(view.userlist);
				view.mTeacherSearchAdapter.notifyDataSetChanged();
				view.mTeachersearch.setOnItemClickListener(view);
				int mTotal = responses.getTotal();
				// More teachers remain on the server while the total exceeds the count held. For
				// example, a total of 25 with 20 held gives BOTH, which allows pull-up, and 25
				// held allows pull-down only.
				if (mTotal > view.userlist.size()) {
					view.mTeachersearch.setMode(Mode.BOTH);
				} else {
					view.mTeachersearch.setMode(Mode.PULL_FROM_START);
				}
			} else {
				view.mTeachersearch.setVisibility(View.GONE);
				view.ll_net_empty.setVisibility(View.VISIBLE);
				view.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
			}

			break;
		case NetworkConstants.NETWORKERROR:
			AppUtil.showToastText(view.mContext, "网络连接失败，请检测网络！");
			// The list is hidden so that only the error panel remains visible.
			view.mTeachersearch.setVisibility(View.GONE);
			view.ll_net_error.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
