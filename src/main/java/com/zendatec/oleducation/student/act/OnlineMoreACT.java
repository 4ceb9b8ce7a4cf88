/*
 * Lists the courses of one live state, read from the online_state intent extra, and loads them ten
 * per page through ClassifyQueryTask inside a pull-to-refresh scroll view. Every task result comes
 * to mHandler. On success it appends the page to mAllLists, advances mCurPageNO, allows pull-up
 * loading only while the response reports a next page, and passes the list to updateLiveHomeData.
 * Pull-down asks again for page 1 and clears the list when that result arrives; pull-up, the first
 * load and retry request the current page. For state 1 with more than ten courses the list is
 * split into today, tomorrow and later sections; in every other case one flat list is shown.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MoreAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.student.business.task.ClassifyQueryTask;
import com.zendatec.oleducation.student.entity.LiveTelecastInfoByDate;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.CourseDateGrouper;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.student.view.MyListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class OnlineMoreACT extends BaseACT {

	private static final String TAG = "OnlineMoreACT";
	@ViewInject(R.id.search_back)
	private ImageView mibBack;
	@ViewInject(R.id.search_icon)
	private TextView mtvTip;
	@ViewInject(R.id.search_info)
	private ImageView mibSearch;
	@ViewInject(R.id.iv_net_error)
	View mNetErrorView;

	/**
	 * Set by the pull listeners so mHandler knows whether a result answers a pull-down (clear and
	 * restart at page 1) or a page load (append); the first load and retry keep whatever value it
	 * already has.
	 */
	boolean isDownToRefresh = false;
	@ViewInject(R.id.scrollview_all)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.live_home_notice_all_layout)
	LinearLayout mllAll;
	@ViewInject(R.id.live_home_today)
	LinearLayout mllToday;
	@ViewInject(R.id.live_home_tomorrow)
	LinearLayout mllTomorrow;
	@ViewInject(R.id.live_home_after_tomorrow)
	LinearLayout mllAfterTomorrow;

	@ViewInject(R.id.listview_all)
	MyListView mlvAll;
	MoreAdapter mlvAllAdapter;
	@ViewInject(R.id.listview_today)
	MyListView mlvToday;
	MoreAdapter mlvTodayAdapter;
	@ViewInject(R.id.listview_tomorrow)
	MyListView mlvTomorrow;
	MoreAdapter mlvTomorrowAdapter;
	@ViewInject(R.id.listview_after_tomorrow)
	MyListView mlvAfterTomorrow;
	MoreAdapter mlvAfterTomorrowAdapter;
	@ViewInject(R.id.number_all)
	TextView mtvNumber;
	private LoadingDialog progressDialog;
	ResponseQueryByClassifyId respInfo;
	int mState;// 1-直播预告，2-正在直播，3—直播回顾

	List<OnlineCourseInfo> mAllLists;
	List<OnlineCourseInfo> mTodayLists;
	List<OnlineCourseInfo> mTomorrowLists;
	List<OnlineCourseInfo> mAfterTomorrowLists;

	/**
	 * Holds the next page to request. It is incremented only after a successful result, so once
	 * page 1 has loaded it holds 2.
	 */
	int mCurPageNO = 1;// 当前页码
	private static final int SHOW_NUM = 10;// 每页显示条数

	private int mClassifyId;
	/**
	 * Total course count from the latest response; it is shown in mtvNumber and, for state 1,
	 * compared with 10 to choose between the flat and the grouped layout.
	 */
	int mTotalNum;
	private LiveTelecastInfoByDate info;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_online_more);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {

		mAllLists = new ArrayList<OnlineCourseInfo>();
		mTodayLists = new ArrayList<OnlineCourseInfo>();
		mTomorrowLists = new ArrayList<OnlineCourseInfo>();
		mAfterTomorrowLists = new ArrayList<OnlineCourseInfo>();
		// Each section has its own adapter, and the four lists must exist before loadData because
		// results are merged into them.
		mlvAllAdapter = new MoreAdapter(instance);
		mlvTodayAdapter = new MoreAdapter(instance);
		mlvTomorrowAdapter = new MoreAdapter(instance);
		mlvAfterTomorrowAdapter = new MoreAdapter(instance);
		mlvAll.setFocusable(false);
		mlvToday.setFocusable(false);
		mlvTomorrow.setFocusable(false);
		mlvAfterTomorrow.setFocusable(false);
		mlvAll.setAdapter(mlvAllAdapter);
		mlvToday.setAdapter(mlvTodayAdapter);
		mlvTomorrow.setAdapter(mlvTomorrowAdapter);
		mlvAfterTomorrow.setAdapter(mlvAfterTomorrowAdapter);
		loadData();
	}

	private void initView() {
		progressDialog = DisplayHelper.getInstance().createLoadingDialog(
				instance);
		// If the extra is missing, the value is -1: no title is set and updateLiveHomeData matches
		// no case, so no section is shown.
		mState = getIntent().getIntExtra("online_state", -1);

		mScrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						isDownToRefresh = true;
						// Pull-down always asks for page 1. mCurPageNO is reset only when a
						// successful result arrives, so a failed refresh leaves paging where it
						// was.
						queryCourses(1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						isDownToRefresh = false;
						// Pull-up requests mCurPageNO, the page after the last one received.
						loadData();
					}
				});

		switch (mState) {
		case 1:
			mtvTip.setText("直播预告");
			break;
		case 2:
			mtvTip.setText("正在直播");
			break;
		case 3:
			mtvTip.setText("直播回顾");
			break;
		}
	}

	/**
	 * Only puts the scroll view into its refreshing state and starts the query; the result is
	 * delivered to mHandler.
	 */
	final void loadData() {
		showProgressDialog();
		queryCourses(mCurPageNO);
	}

	@OnClick({ R.id.search_back, R.id.search_info, R.id.search_icon })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_info:
			startActivity(new Intent(this, SearchNewACT.class));
			break;

		case R.id.search_back:
		case R.id.search_icon:
			finish();
			break;
		}
	}

	/**
	 * Handles every ClassifyQueryTask result and stops the refresh indicator first, whatever the
	 * outcome.
	 */
	public ContextHandler mHandler = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg) {
			dismissProgressDiaog();
			switch (msg.what) {
			// request failed
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				// A failed pull-down only shows a toast. A failed first-page load replaces the
				// scroll view with the error view, which retries on click. A failed later page
				// shows a toast and keeps the loaded list.
				if (isDownToRefresh) {
					AppUtil.showToastText(instance,
							instance.getString(R.string.error_refresh_fail));
				} else {
					if (mCurPageNO == 1) {
						mNetErrorView.setVisibility(View.VISIBLE);
						mScrollView.setVisibility(View.GONE);
					} else {
						AppUtil.showToastText(instance,
								instance.getString(R.string.error_no_net));
					}
				}
				break;
			// courses loaded
			case 100109:
				mNetErrorView.setVisibility(View.GONE);
				mScrollView.setVisibility(View.VISIBLE);
				respInfo = (ResponseQueryByClassifyId) msg.obj;

				// If the course list is null, nothing is cleared or added, even on a pull-down,
				// but the total, the paging mode and the page counter still update.
				if (respInfo.getCourselist() != null) {
					if (isDownToRefresh) {// 下拉刷新清空数据源
						mAllLists.clear();
						// The page counter resets to 1 here and becomes 2 below, so the next
						// pull-up asks for page 2.
						mCurPageNO = 1;
					}
					mAllLists.addAll(respInfo.getCourselist());
				}
				mTotalNum = respInfo.getTotal();
				mtvNumber.setText("(" + mTotalNum + ")");
				updateLiveHomeData(mAllLists);
				// Mode.BOTH enables pull-up loading; PULL_FROM_START leaves only pull-down once
				// the last page has arrived.
				if (respInfo.isHaveNext()) {
					mScrollView.setMode(Mode.BOTH);
				} else {
					// 设置加载更多为不可用
					mScrollView.setMode(Mode.PULL_FROM_START);
				}
				mCurPageNO++;
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();
	}

	/**
	 * informations is always the whole accumulated mAllLists from mHandler, so states 2 and 3, and
	 * state 1 with a small total, show every page loaded so far in the single all section.
	 */
	final void updateLiveHomeData(List<OnlineCourseInfo> informations) {
		if (informations != null) {
			switch (mState) {
			case 1:
				// With a total of 8, one page holds everything and the flat list is shown; with a
				// total of 25, the courses are grouped by date.
				if (mTotalNum <= 10) {
					mllAll.setVisibility(View.VISIBLE);
					mllToday.setVisibility(View.GONE);
					mllTomorrow.setVisibility(View.GONE);
					mllAfterTomorrow.setVisibility(View.GONE);
					mlvAllAdapter.updateCourseList(mAllLists);
				} else {
					mllAll.setVisibility(View.GONE);
					// The section lists are cleared and rebuilt from the full accumulated list on
					// each result, so after page 2 the sections hold pages 1 and 2 regrouped, not
					// duplicated.
					mTodayLists.clear();
					mTomorrowLists.clear();
					mAfterTomorrowLists.clear();
					try {
						// If grouping throws ParseException, the section lists stay cleared, the
						// adapters are not updated, and the exception is only printed.
						List<LiveTelecastInfoByDate> sortedList = CourseDateGrouper
								.groupCoursesByDate(informations);
						for (LiveTelecastInfoByDate info : sortedList) {

							if (info.isToday()) {
								mllToday.setVisibility(View.VISIBLE);
								mTodayLists.addAll(info
										.getLiveTelecastInfoList());

								mlvTodayAdapter.updateCourseList((mTodayLists));
							} else if (info.isTomorrow()) {
								mllTomorrow.setVisibility(View.VISIBLE);
								mTomorrowLists.addAll(info.getLiveTelecastInfoList());
								mlvTomorrowAdapter.updateCourseList((mTomorrowLists));
							} else {// 后天
								mllAfterTomorrow.setVisibility(View.VISIBLE);
								mAfterTomorrowLists.addAll(info.getLiveTelecastInfoList());
								mlvAfterTomorrowAdapter.updateCourseList((mAfterTomorrowLists));
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				mllAll.setVisibility(View.VISIBLE);
				mlvAllAdapter.updateCourseList(mAllLists);
				break;
			case 3:
				mllAll.setVisibility(View.VISIBLE);
				mlvAllAdapter.updateCourseList(mAllLists);
				break;
			}

		}
	}

	/**
	 * Asks for SHOW_NUM courses of page curPageNO for mClassifyId and mState; the task reports
	 * back through mHandler.
	 */
	final void queryCourses(int curPageNO) {
		new ClassifyQueryTask(instance, mClassifyId, mState, SHOW_NUM,
				curPageNO).execute(mHandler);
	}

	private void showProgressDialog() {
		mScrollView.setRefreshing();
	}

	/**
	 * Retry requests mCurPageNO. After a failed first page this is still 1, because the counter
	 * only advances on success.
	 */
	@OnClick({ R.id.net_refresh_btn, R.id.iv_net_error })
	private void retryOnClick(View v) {
		loadData();
	}
}
