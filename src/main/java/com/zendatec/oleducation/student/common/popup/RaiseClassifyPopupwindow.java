/*
 * Full-screen focusable popup that shows question categories in an ExpandableListView inside a
 * pull-to-refresh scroll view. Views are injected by xUtils in the constructor. showAsDropDown
 * hides the group indicator, puts the scroll view into its refreshing state and binds its refresh
 * listener. loadClassifies runs a RaiseClassifyTask for the current user id, reporting to one
 * lazily created RaiseClassifyHandler, and finishRefresh ends the spinner. Tapping the outer
 * layout dismisses the popup and then sends message 4 to the caller's handler.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.RaiseClassifyAdapter;
import com.zendatec.oleducation.student.business.task.RaiseClassifyTask;
import com.zendatec.oleducation.student.entity.FirstClassifyList;

import java.util.List;

public class RaiseClassifyPopupwindow extends PopupWindow {
	@ViewInject(R.id.raise_classify_scroll_list)
	PullToRefreshScrollView scrollView;
	@ViewInject(R.id.raise_classify_expand_list)
	ExpandableListView expandableList;

	/**
	 * Filled outside this class, together with the adapter.
	 */
	List<FirstClassifyList> firstClassifies;
	RaiseClassifyAdapter adapter;

	Context context;

	private RaiseClassifyHandler classifyHandler;

	Handler handler;

	private LayoutInflater inflater;

	public RaiseClassifyPopupwindow(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		View contentView = createView();
		setContentView(contentView);
		ViewUtils.inject(this, contentView);
		setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.AnimationPreview);
		setFocusable(true);
		// The empty ColorDrawable background lets touches outside and the back key dismiss this
		// focusable popup.
		setBackgroundDrawable(new ColorDrawable());
	}

	/**
	 * 创建View
	 * 
	 * @return
	 */
	private View createView() {
		View contentView = inflater.inflate(R.layout.raise_classify_popup,
				null);
		return contentView;
	}

	private void startRefresh() {
		scrollView.setRefreshing();
	}

	final void finishRefresh() {
		scrollView.onRefreshComplete();
	}

	private void bindRefreshListener() {
		scrollView.setOnRefreshListener(new RaiseClassifyRefreshListener(this));
	}

	public void loadClassifies() {
		// The handler is created once and reused by every later load.
		if (classifyHandler == null) {
			classifyHandler = new RaiseClassifyHandler(this, context);
		}
		// The user id is read on each call, so every load follows the current user.
		RaiseClassifyTask task = new RaiseClassifyTask(context,
				OnlineEducationApplication.mApplication.getUseId());
		task.execute(classifyHandler);
	}

	@OnClick(R.id.popup_online_classify_layout)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_online_classify_layout:
			dismiss();
			// 分类弹出框隐藏后
			Message msg = new Message();
			msg.what = 4;
			handler.sendMessage(msg);

			break;

		default:
			break;
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// Clearing the group indicator on each show removes the default expand arrows from the
		// groups.
		expandableList.setGroupIndicator(null);
		startRefresh();
		// Bound after setRefreshing and set again on every show; each call replaces the previous
		// listener.
		bindRefreshListener();
	}
}
