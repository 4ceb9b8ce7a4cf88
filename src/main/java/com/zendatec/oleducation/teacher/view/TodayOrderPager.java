/*
 * Shows today's orders for the signed-in teacher in a paged pull-to-refresh list. initView
 * inflates the page and keeps the list, error and empty views, and the constructor's initData
 * attaches the adapter and pull listeners and puts the list into its refreshing state. A pull-down
 * sets isRefersh and resets mCurrentPage to 1, while a pull-up clears the flag and advances the
 * page. Both then call getServiceData, which passes the paging parameters to GetOrderListTask. The
 * handler receives the result and replaces or extends orders, the list shared with the adapter,
 * according to isRefersh.
 */
package com.zendatec.oleducation.teacher.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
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
 * 代表今日订单页面
 * 
 */
public class TodayOrderPager extends BaseView {
	/**
	 * Shared with the adapter; the handler clears it or appends to it and then notifies the
	 * adapter.
	 */
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	com.zendatec.oleducation.teacher.adapter.OrderAdapter adapter;
	View NotData;
	View netError;
	PullToRefreshListView listViewOrder;

	/**
	 * True for a pull-down refresh, which replaces the list, and false for a pull-up load, which
	 * appends; read by the handler when the response arrives.
	 */
	boolean isRefersh;
	int mCurrentPage = 1;

	public TodayOrderPager(Activity activity) {
		super(activity);
		initData();
	}

	/**
	 * Retry button: requests the current page again, with whichever mode flag the last pull left
	 * set.
	 */
	@OnClick(R.id.btn_click_retry)
	private void click(View v) {
		getServiceData();
	}

	private Handler handler = new ContextHandler(activity) {

		public void handleMessage(Message msg) {
			// The refresh indicator is stopped for every message, including unhandled codes.
			dismissProgressDialog();
			switch (msg.what) {

			// 异步加载数据返回
			case 30014:
				@SuppressWarnings("unchecked")
				List<OrderInfo> orderlist = (List<OrderInfo>) msg.obj;
				netError.setVisibility(View.GONE);
				// An empty or null page clears the list on a refresh, steps the page back on a
				// load, and shows the no-data view only when no orders remain.
				if (orderlist == null || orderlist.size() == 0) {
					if (isRefersh) {
						orders.clear();
						adapter.notifyDataSetChanged();
					} else {
						// For example, a pull-up to page 3 that returns nothing sets the page back
						// to 2, so the next pull-up asks for page 3 again.
						mCurrentPage--;
					}
					if (orders.isEmpty()) {
						NotData.setVisibility(View.VISIBLE);
					}

					return;
				}
				// A refresh replaces the rows and a load appends them; the no-data view is hidden
				// because at least one order arrived.
				if (isRefersh) {
					orders.clear();

				}
				orders.addAll(orderlist);
				NotData.setVisibility(View.GONE);

				adapter.notifyDataSetChanged();

				break;
			case 100003:
			case 100005:
				// Only the error view is shown; the rows already loaded stay in place.
				netError.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	};

	final void dismissProgressDialog() {

		listViewOrder.onRefreshComplete();
	}

	final void getServiceData() {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userid",
				String.valueOf(OnlineEducationApplication.mApplication
						.getUseId()));
		params.put("type", String.valueOf(3));// 今日订单的id为3
		params.put("shownum",
				String.valueOf(10));
		// Ten orders per page, and pageno follows mCurrentPage, so after the first page and two
		// pull-ups the request asks for page 3.
		params.put("pageno", String.valueOf(mCurrentPage));

		// The task reports its result as a message to handler, which merges it into orders.
		new GetOrderListTask(activity, params).execute(handler);

	}

	/**
	 * 第一次进入应用时,添加一个初始化订单页面
	 */
	private void initData() {

		// The adapter is built only once over the shared orders list; a later call only refreshes
		// it.
		if (adapter == null) {
			adapter = new com.zendatec.oleducation.teacher.adapter.OrderAdapter(
					activity, orders);
			listViewOrder.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		listViewOrder
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新
						String label = DateUtils.formatDateTime(activity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 初始化查询条件
						isRefersh = true;
						// Resetting to 1 makes the refresh start again from the first page.
						mCurrentPage = 1;
						getServiceData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉加载

						String label = DateUtils.formatDateTime(activity,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						isRefersh = false;
						// The page advances before the request; the handler steps it back if that
						// page comes back empty.
						mCurrentPage++;
						getServiceData();
					}
				});

		// No request is sent directly here; the list is put into its refreshing state after the
		// listener is attached.
		showProgressDialog();

	}

	private void showProgressDialog() {// 显示滚动条
		listViewOrder.setRefreshing();
	}

	@Override
	public View initView() {
		View view = View.inflate(activity, R.layout.teacher_order_pager, null);
		listViewOrder = (PullToRefreshListView) view
				.findViewById(R.id.lv_order_teacher);
		netError = view.findViewById(R.id.rl_net_error);
		NotData = view.findViewById(R.id.ll_nodata_teacher);
		return view;
	}

}
