/*
 * Applies the results of online-teacher page loads to the RaiseTeacherPopupwindow. Message 100064
 * carries a ResponseRaiseTeacher whose teacher list replaces or extends onlineTeachers. The empty
 * view, the adapter and whether pull-up is allowed all follow from that list. NETWORKERROR hides
 * the online layout behind the loading view. finishRefresh runs after every message, including
 * unmatched ones.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.student.adapter.RaiseTeacherOnlineAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRaiseTeacher;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

@SuppressLint("HandlerLeak")
class RaiseTeacherOnlineHandler extends ContextHandler {

	final RaiseTeacherPopupwindow popupWindow;

	public RaiseTeacherOnlineHandler(RaiseTeacherPopupwindow popupWindow,
			Context context) {
		super(context);
		this.popupWindow = popupWindow;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100064:
			this.popupWindow.loadingView.setVisibility(View.GONE);
			this.popupWindow.onlineEmpty.setVisibility(View.GONE);
			ResponseRaiseTeacher teacher = (ResponseRaiseTeacher) msg.obj;
			// The footer is shown only while loading from the bottom, which marks the reply as a
			// next page to append. A null onlineTeachers at that point drops the page.
			if (popupWindow.onlineList.isFooterShown()) {
				if (popupWindow.onlineTeachers != null) {
					popupWindow.onlineTeachers.addAll(teacher.getTeacherlist());
				}
			} else {
				popupWindow.onlineTeachers = teacher.getTeacherlist();
			}
			this.popupWindow.onlineLayout.setVisibility(View.VISIBLE);
			if (popupWindow.onlineTeachers != null
					&& !popupWindow.onlineTeachers.isEmpty()) {
				this.popupWindow.onlineList.setVisibility(View.VISIBLE);
				this.popupWindow.onlineEmpty.setVisibility(View.GONE);
			} else {
				this.popupWindow.onlineList.setVisibility(View.GONE);
				this.popupWindow.onlineEmpty.setVisibility(View.VISIBLE);
			}

			// Created on the first successful load; from then on only its list is replaced.
			if (popupWindow.onlineAdapter == null) {
				popupWindow.onlineAdapter = new RaiseTeacherOnlineAdapter(
						popupWindow.context, popupWindow.onlineTeachers);
			}
			popupWindow.onlineAdapter.setTeachonlinelist(popupWindow.onlineTeachers);
			this.popupWindow.onlineList.setAdapter(popupWindow.onlineAdapter);
			popupWindow.onlineAdapter.notifyDataSetChanged();
			// With total 20 and 15 held, pull-up stays on. Once held reaches total, only pull-down
			// remains, which stops paging past the end.
			if (popupWindow.onlineTeachers != null
					&& teacher.getTotal() > popupWindow.onlineTeachers.size()) {
				this.popupWindow.onlineList.setMode(Mode.BOTH);
			} else {
				this.popupWindow.onlineList.setMode(Mode.PULL_FROM_START);
			}
			// Reattached on each load; the listener reads the popup's lists at tap time.
			this.popupWindow.onlineList
					.setOnItemClickListener(new RaiseTeacherOnlineItemClickListener(
							this));
			break;
		case NetworkConstants.NETWORKERROR:
			this.popupWindow.onlineLayout.setVisibility(View.GONE);
			this.popupWindow.loadingView.setVisibility(View.VISIBLE);
			break;
		}
		popupWindow.finishRefresh();
	}

	
}
