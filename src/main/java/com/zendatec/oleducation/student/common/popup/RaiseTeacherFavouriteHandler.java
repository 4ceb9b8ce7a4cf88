/*
 * Applies the results of favourite-teacher page loads to the RaiseTeacherPopupwindow. Message
 * 100065 carries a ResponseRaiseTeacher whose list either replaces or extends favouriteTeachers.
 * After that, visibility, the adapter and the pull mode are updated. NETWORKERROR hides the
 * favourite layout and shows the loading view. Every message, matched or not, ends in
 * finishRefresh so the pull-to-refresh indicator stops.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.student.adapter.RaiseTeacherFavouriteAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class RaiseTeacherFavouriteHandler extends ContextHandler {

	final RaiseTeacherPopupwindow popupWindow;

	public RaiseTeacherFavouriteHandler(RaiseTeacherPopupwindow popupWindow,
			Context context) {
		super(context);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100065:
			this.popupWindow.loadingView.setVisibility(View.GONE);
			this.popupWindow.favouriteEmpty.setVisibility(View.GONE);
			ResponseRaiseTeacher teacher = (ResponseRaiseTeacher) msg.obj;
			// A shown footer means a pull-up load, so the page is appended. A first load or
			// pull-down replaces the list instead. During a pull-up with favouriteTeachers still
			// null, the page is dropped.
			if (popupWindow.favouriteList.isFooterShown()) {
				if (popupWindow.favouriteTeachers != null) {
					popupWindow.favouriteTeachers.addAll(teacher.getTeacherlist());
				}
			} else {
				popupWindow.favouriteTeachers = teacher.getTeacherlist();
			}
			this.popupWindow.favouriteLayout.setVisibility(View.VISIBLE);
			if (popupWindow.favouriteTeachers != null
					&& !popupWindow.favouriteTeachers.isEmpty()) {
				this.popupWindow.favouriteEmpty.setVisibility(View.GONE);
				this.popupWindow.favouriteList.setVisibility(View.VISIBLE);
				popupWindow.favouriteLayout.setVisibility(View.VISIBLE);
			} else {
				this.popupWindow.favouriteList.setVisibility(View.GONE);
				this.popupWindow.favouriteEmpty.setVisibility(View.VISIBLE);
			}
			// The adapter is built once and reused; later loads only hand it the current list.
			if (popupWindow.favouriteAdapter == null) {
				popupWindow.favouriteAdapter = new RaiseTeacherFavouriteAdapter(
						popupWindow.context, popupWindow.favouriteTeachers);
			}
			popupWindow.favouriteAdapter.setTeachfavouritelist(popupWindow.favouriteTeachers);
			this.popupWindow.favouriteList.setAdapter(popupWindow.favouriteAdapter);
			popupWindow.favouriteAdapter.notifyDataSetChanged();
			// Pull-up stays enabled only while the server total exceeds what is held. Total 12
			// with 10 loaded gives BOTH; 10 of 10 gives PULL_FROM_START.
			if (popupWindow.favouriteTeachers != null
					&& teacher.getTotal() > popupWindow.favouriteTeachers.size()) {
				this.popupWindow.favouriteList.setMode(Mode.BOTH);
			} else {
				this.popupWindow.favouriteList.setMode(Mode.PULL_FROM_START);
			}
			// A new item click listener is attached after each successful load.
			this.popupWindow.favouriteList
					.setOnItemClickListener(new RaiseTeacherFavouriteItemClickListener(
							this));
			break;
		case NetworkConstants.NETWORKERROR:
			this.popupWindow.favouriteLayout.setVisibility(View.GONE);
			this.popupWindow.loadingView.setVisibility(View.VISIBLE);
			break;
		}
		popupWindow.finishRefresh();
	}

}
