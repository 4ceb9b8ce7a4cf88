/*
 * Lists every order of the signed-in user in a pull-to-refresh list, ten per page. Each request
 * goes through GetOrderListTask, whose reply comes back to handler. mCurrentPage and isRefersh are
 * set before every request and tell the handler whether to replace the list or append a page. The
 * orders list is shared with OrderAdapter, so the screen updates when that list changes and
 * notifyDataSetChanged is called.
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

/**
 * 全部订单页面: all of the teacher's orders (type 1), 10 a page, pull down to refresh, pull up for
 * the next page.
 */
public class AllOrderPager extends BaseView {
	PullToRefreshListView listViewOrder;
	View netError, NotData;
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	com.zendatec.oleducation.teacher.adapter.OrderAdapter adapter;
	int mCurrentPage = 1;
	/**
	 * True when the pending reply should replace orders (first load, pull down), false when it is
	 * a further page.
	 */
	boolean isRefersh;

	@OnClick(R.id.btn_reload)
	private void click(View view) {
		getServiceData();
	}

	public AllOrderPager(Activity activity) {
		super(activity);
		initData();
	}

	final void getServiceData() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userid", String.valueOf(OnlineEducationApplication.mApplication.getUseId()));
		map.put("type", String.valueOf(1));// 全部订单
		map.put("shownum", String.valueOf(10));
		map.put("pageno", String.valueOf(mCurrentPage));
		new GetOrderListTask(activity, map).execute(handler);
	}

	private Handler handler = new ContextHandler(activity) {
		public void handleMessage(android.os.Message msg) {
			// Every reply, including errors, ends the pull animation first.
			listViewOrder.onRefreshComplete();
			switch (msg.what) {
			case 30014:
				@SuppressWarnings("unchecked")
				List<OrderInfo> orderInfos = (List<OrderInfo>) msg.obj;
				netError.setVisibility(View.GONE);
				if (orderInfos == null || orderInfos.size() == 0) {
					if (isRefersh) {
						orders.clear();
						adapter.notifyDataSetChanged();
					} else {
						// An empty next page undoes the increment: at page 2 a pull up asks for 3,
						// gets nothing and goes back to 2, so the next pull asks for 3 again.
						mCurrentPage--;
					}
					if (orders.isEmpty()) {
						NotData.setVisibility(View.VISIBLE);
					}
					return;
				}
				NotData.setVisibility(View.GONE);
				if (isRefersh) {
					orders.clear();
				}
				orders.addAll(orderInfos);
				adapter.notifyDataSetChanged();
				break;
			// Only these two codes show the error view; other codes such as 100006 just stop the
			// refresh.
			case 100003:
			case 100005:
				netError.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	private void initData() {
		// Uses listViewOrder, so initView must have found the views before initData runs.
		adapter = new com.zendatec.oleducation.teacher.adapter.OrderAdapter(activity, orders);
		listViewOrder.setAdapter(adapter);
		listViewOrder.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(updatedLabel());
				isRefersh = true;
				mCurrentPage = 1;
				getServiceData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(updatedLabel());
				isRefersh = false;
				mCurrentPage++;
				getServiceData();
			}
		});
		// The first load counts as a refresh, so page 1 replaces whatever orders holds.
		isRefersh = true;
		getServiceData();
	}

	private String updatedLabel() {
		return DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	}

	@Override
	public View initView() {
		View root = View.inflate(activity, R.layout.view_my_order, null);
		listViewOrder = (PullToRefreshListView) root.findViewById(R.id.lv_order);
		netError = root.findViewById(R.id.ll_net_error);
		NotData = root.findViewById(R.id.ll_null_data);
		return root;
	}
}
