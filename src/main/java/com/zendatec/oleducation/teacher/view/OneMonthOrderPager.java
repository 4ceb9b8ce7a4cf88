/*
 * Shows a paged pull-to-refresh list of OrderInfo items for the current user, requested with type
 * 2 and ten per page. Pull-down sets isRefersh and resets to page one, pull-up clears isRefersh
 * and advances the page, and both call getServiceData, which runs a GetOrderListTask that reports
 * back to the handler field. The handler replaces or extends the orders list the adapter shares
 * and toggles the net-error and no-data views. initData works on listViewOrder, so it needs
 * initView to have assigned that field first.
 */
package com.zendatec.oleducation.teacher.view;

import android.app.Activity;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.business.entity.OrderInfo;
import com.zendatec.oleducation.teacher.task.GetOrderListTask;
import com.zendatec.oleducation.teacher.view2.BaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneMonthOrderPager extends BaseView {
	PullToRefreshListView listViewOrder;
	View netError, NotData;
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	com.zendatec.oleducation.teacher.adapter.OrderAdapter adapter;
	int mCurrentPage = 1;
	boolean isRefersh;

	/**
	 * Reload re-sends the request for mCurrentPage with isRefersh unchanged, so a failed pull-up
	 * is retried as an append of the same page.
	 */
	@OnClick(R.id.btn_reload)
	private void click(View view) {
		getServiceData();
	}

	public OneMonthOrderPager(Activity activity) {
		super(activity);
		initData();
	}

	/**
	 * Builds the query from mCurrentPage at call time, so callers must update the page before
	 * calling.
	 */
	final void getServiceData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUseId()));
		map.put("type", String.valueOf(2));
		map.put("shownum", String.valueOf(10));
		map.put("pageno", String.valueOf(mCurrentPage));
		GetOrderListTask getOrderListTask = new GetOrderListTask(activity, map);
		getOrderListTask.execute(handler);
	}

	final void dismissProgressDialog() {
		listViewOrder.onRefreshComplete();
	}

	/**
	 * Stops the refresh indicator first for every message code, success or failure.
	 */
	private Handler handler = new ContextHandler(activity) {
		public void handleMessage(android.os.Message msg) {
			dismissProgressDialog();
			switch (msg.what) {
			case 30014:
				List<OrderInfo> orderInfos = (List<OrderInfo>) msg.obj;
				netError.setVisibility(View.GONE);
				// An empty or null page clears the list on a refresh, steps the page back on a
				// load, and shows the no-data view only when no orders remain.
				if (orderInfos == null || orderInfos.size() == 0) {
					if (isRefersh) {
						orders.clear();
						adapter.notifyDataSetChanged();
					} else {
						// Example: a pull-up moves page 1 to 2; if page 2 comes back empty it
						// returns to 1, so the next pull-up asks for page 2 again.
						mCurrentPage--;
					}
					if (orders.isEmpty()) {
						NotData.setVisibility(View.VISIBLE);
					}
					return;
				}
				NotData.setVisibility(View.GONE);
				// A non-empty refresh replaces the list; otherwise the page is appended.
				if (isRefersh) {
					orders.clear();
				}
				orders.addAll(orderInfos);
				adapter.notifyDataSetChanged();
				break;
			// Both codes show netError without changing the list or the page number.
			case 100003:
			case 100005:
				netError.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

	};

	private void initData() {
		// Creates and binds the adapter on first use, sharing the orders list; otherwise it only
		// refreshes the existing adapter.
		if (adapter == null) {
			adapter = new com.zendatec.oleducation.teacher.adapter.OrderAdapter(activity, orders);
			listViewOrder.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listViewOrder.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE //
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isRefersh = true;
				mCurrentPage = 1;
				getServiceData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE//
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				isRefersh = false;
				// load the next page instead of appending the current one again
				mCurrentPage++;
				getServiceData();
			}
		});
		showProgressDialog();
	}

	private void showProgressDialog() {
		listViewOrder.setRefreshing();
	}

	@Override
	public View initView() {
		View root = View.inflate(this.activity, R.layout.view_my_order, null);

		listViewOrder = (PullToRefreshListView) root.findViewById(R.id.lv_order);
		netError = root.findViewById(R.id.ll_net_error);
		NotData = root.findViewById(R.id.ll_null_data);
		return root;

	}

}
