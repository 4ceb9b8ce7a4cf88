/*
 * Home screen of the online classroom. It fetches home data through a task, then fills a poster
 * carousel and three course lists (trailer, on air, review), hiding any section that comes back
 * empty. initView starts the first load, and both the pull-down gesture and the retry button
 * reload through getLiveHomeData, with LiveHomeHandler receiving each result. The isRefresh flag
 * decides how a failure is shown: after a pull-down refresh it is a toast that keeps the old
 * content, otherwise it is the full error view. Lifecycle callbacks start and stop the poster
 * auto-scroll, and the remaining buttons open search, the category popup or the "more" lists.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.OnLineHomeListAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.LiveHomeTask;
import com.zendatec.oleducation.student.common.popup.OnLineClassifyPopupWindow;
import com.zendatec.oleducation.student.common.view.AutoPosterViewNew;
import com.zendatec.oleducation.student.entity.LiveHomeData;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.view.MyListView;

import java.util.List;

/**
 * 在线课堂主页
 */
public class OnlineHomeACT extends BaseACT {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();

	}

	public void onResume() {
		super.onResume();
		// Visible and scrolling, so the carousel starts; onPause passes false to stop it.
		updateTimerState(true, true);
	}

	public void onPause() {
		super.onPause();
		updateTimerState(false, false);
	}

	/**
	 * The carousel scrolls only when both flags are true; any other combination stops it.
	 */
	public void updateTimerState(boolean isVisible, boolean isScroll) {

		if (isVisible) {

			if (isScroll) {
				startTimer();
			} else {
				stopTimer();
			}

		} else {
			stopTimer();
		}

	}

	@ViewInject(R.id.scrollview_online_home)
	PullToRefreshScrollView mScrollView;

	/**
	 * 轮播控制器
	 */
	private boolean isPosterScroll = false;
	@ViewInject(R.id.poster_up_onlinehome)
	AutoPosterViewNew mPosterView;

	@ViewInject(R.id.ll_trailer)
	LinearLayout mllTrailer;
	@ViewInject(R.id.lv_trailer_list)
	MyListView mlvTrailer;
	@ViewInject(R.id.btn_trailer_more)
	Button mbtnTrailerMore;

	@ViewInject(R.id.ll_onair)
	LinearLayout mllOnAir;
	@ViewInject(R.id.lv_onair_list)
	MyListView mlvOnAir;
	@ViewInject(R.id.btn_onair_more)
	Button mbtnOnAirMore;

	@ViewInject(R.id.ll_review)
	LinearLayout mllReview;
	@ViewInject(R.id.lv_review_list)
	MyListView mlvReview;
	@ViewInject(R.id.btn_review_more)
	Button mbtnReviewMore;

	@ViewInject(R.id.include_top_bar)
	private View mTopLayout;

	/**
	 * 轮播图启动
	 */
	private void startTimer() {
		// The flag records the wanted state so that displayPosters, which may run later when data
		// arrives, applies the same state to the new posters.
		isPosterScroll = true;
		mPosterView.startAutoScroll();
	}

	/**
	 * 轮播图停止
	 */
	private void stopTimer() {
		isPosterScroll = false;
		mPosterView.stopAutoScroll();
	}

	@ViewInject(R.id.layout_net_error_hint)
	View mNetErrorView;

	@ViewInject(R.id.btn_net_error_retry)
	Button mBtnRetry;

	@OnClick(R.id.btn_net_error_retry)
	private void retryBtnClick(View v) {
		// Cleared so that if the retry also fails, the error view stays up rather than a toast
		// appearing.
		isRefresh = false;
		getLiveHomeData();
	}

	OnLineHomeListAdapter mOnAirListAdapter;
	OnLineHomeListAdapter mReviewListAdapter;
	OnLineHomeListAdapter mTrailerListAdapter;
	/**
	 * True only for loads started by pull-down; the initial load and retries set it to false.
	 */
	boolean isRefresh = false;

	private void initView() {
		mScrollView
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Marks this load as a refresh, so a failure shows a toast and leaves the
						// current content in place.
						isRefresh = true;
						getLiveHomeData();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
					}

				});

		mTrailerListAdapter = new OnLineHomeListAdapter(this);
		mOnAirListAdapter = new OnLineHomeListAdapter(this);
		mReviewListAdapter = new OnLineHomeListAdapter(this);

		mlvReview.setFocusable(false);
		mlvTrailer.setFocusable(false);
		mlvOnAir.setFocusable(false);

		mlvTrailer.setAdapter(mTrailerListAdapter);
		mlvOnAir.setAdapter(mOnAirListAdapter);
		mlvReview.setAdapter(mReviewListAdapter);

		// Shows the refresh indicator for the first load; dismissProgressDiaog closes it on
		// success or failure.
		showProgressDialog();
		isRefresh = false;
		getLiveHomeData();

		// The search and category handlers use this popup, so it must exist before they can be
		// clicked.
		onLinePopupWindow = new OnLineClassifyPopupWindow(this);
	}

	private LiveHomeHandler mHomeHandler;
	LiveHomeData mLiveHomeData;

	/**
	 * 获取在线课堂首页的数据
	 */
	final void getLiveHomeData() {
		// The handler is made once and reused across loads, while a new task is built on each call
		// and handed that shared handler.
		if (mHomeHandler == null) {
			mHomeHandler = new LiveHomeHandler(this);
		}
		LiveHomeTask lTask = new LiveHomeTask(this);
		lTask.execute(new Handler[] { mHomeHandler });
	}

	/**
	 * 
	 *@explain 请求数据的Handler类
	 */
	@SuppressLint("HandlerLeak")
	class LiveHomeHandler extends ContextHandler {

		public LiveHomeHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each outcome closes the refresh indicator first. The data case swaps the error view
			// back for the scroll view, stores the result and redraws. The three failure cases
			// show a toast during a pull-down refresh and otherwise replace the content with the
			// error view.
			switch (msg.what) {
			// 获取数据
			case 100104:
				dismissProgressDiaog();
				mScrollView.setVisibility(View.VISIBLE);
				mNetErrorView.setVisibility(View.GONE);

				// Stored in the field because updateLiveHomeData reads mLiveHomeData rather than
				// its argument.
				mLiveHomeData = (LiveHomeData) msg.obj;
				updateLiveHomeData(mLiveHomeData);
				break;

			// 获取数据失败
			case NetworkConstants.NETWORKERROR:
				dismissProgressDiaog();
				if (isRefresh) {
					AppUtil.showToastText(OnlineHomeACT.this,
							getString(R.string.refresh_error));
				} else {
					mScrollView.setVisibility(View.GONE);
					mNetErrorView.setVisibility(View.VISIBLE);
				}

				break;

			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				dismissProgressDiaog();
				if (isRefresh) {
					AppUtil.showToastText(OnlineHomeACT.this,
							getString(R.string.refresh_error));
				} else {
					mScrollView.setVisibility(View.GONE);
					mNetErrorView.setVisibility(View.VISIBLE);
				}
				break;

			}
		}

	}

	/**
	 * 展示轮播图
	 */
	private void displayPosters(List<PostersInfo> postersInfos) {
		// A null list leaves the carousel unchanged; updateLiveHomeData already hides it for null
		// or empty lists before calling this.
		if (postersInfos != null) {
			mPosterView.setVisibility(View.VISIBLE);
			mPosterView.setData(postersInfos);
			// Follows the lifecycle flag, so posters that arrive while the screen is paused do not
			// start scrolling.
			if (isPosterScroll) {
				mPosterView.startAutoScroll();
			} else {
				mPosterView.stopAutoScroll();
			}

		}
	}

	/***
	 * 显示等待页面
	 */

	private void showProgressDialog() {
		// Puts the pull-to-refresh view into its refreshing state, which serves as the loading
		// indicator.
		mScrollView.setRefreshing();
	}

	/**
	 * 隐藏等待页面
	 */
	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();
	}

	final void updateLiveHomeData(LiveHomeData liveHomeData) {
		// Nothing changes when no data is stored. Each section is shown and filled only when its
		// list is non-null and non-empty; otherwise it is hidden.
		if (mLiveHomeData != null) {
			// 轮播图
			if (mLiveHomeData.getLivePostersInfos() != null
					&& mLiveHomeData.getLivePostersInfos().size() != 0) {
				displayPosters(mLiveHomeData.getLivePostersInfos());
			} else {
				mPosterView.setVisibility(View.GONE);
			}
			// 预告
			if (mLiveHomeData.getLiveTrailerInfos() != null
					&& mLiveHomeData.getLiveTrailerInfos().size() > 0) {
				mllTrailer.setVisibility(View.VISIBLE);
				mTrailerListAdapter.updateCourseList(mLiveHomeData
						.getLiveTrailerInfos());
			} else {
				mllTrailer.setVisibility(View.GONE);
			}
			// 直播
			if (mLiveHomeData.getLiveOnAirInfos() != null
					&& mLiveHomeData.getLiveOnAirInfos().size() > 0) {
				mllOnAir.setVisibility(View.VISIBLE);
				mOnAirListAdapter.updateCourseList(mLiveHomeData
						.getLiveOnAirInfos());
			} else {
				mllOnAir.setVisibility(View.GONE);
			}
			// 回放
			if (mLiveHomeData.getLiveReviewInfos() != null
					&& mLiveHomeData.getLiveReviewInfos().size() > 0) {
				mllReview.setVisibility(View.VISIBLE);
				mReviewListAdapter.updateCourseList(mLiveHomeData
						.getLiveReviewInfos());
			} else {
				mllReview.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 按钮监听
	 */
	@OnClick({ R.id.top_center_backBtn, R.id.back_layout })
	private void backOnClick(View v) {
		finish();
	}

	/**
	 * 搜索监听
	 */
	@OnClick({ R.id.search_layout })
	private void searchOnClick(View v) {
		// Closes the category popup so it is not left open behind the search screen.
		if (onLinePopupWindow.isShowing()) {
			onLinePopupWindow.dismiss();
		}
		startActivity(new Intent(this, SearchNewACT.class));
	}

	/***
	 * 分类监听
	 */
	@OnClick({ R.id.img_classify })
	private void classifyOnClick(View v) {
		if (onLinePopupWindow.isShowing()) {
			onLinePopupWindow.dismiss();
		} else {
			// Toggles the popup, opening it just below the top bar.
			onLinePopupWindow.showAsDropDown(mTopLayout);
		}
	}

	/**
	 * 直播更多
	 */
	@OnClick({ R.id.btn_onair_more })
	private void onAirMoreBtnClick(View v) {
		Intent intent = new Intent(this, OnlineMoreACT.class);
		// The three "more" buttons pass online_state 1 for trailers, 2 for on air and 3 for
		// review.
		intent.putExtra("online_state", 2);
		startActivity(intent);
	}

	/**
	 * 回放更多
	 */
	@OnClick({ R.id.btn_review_more })
	private void reViewMoreBtnClick(View v) {
		Intent intent = new Intent(this, OnlineMoreACT.class);
		intent.putExtra("online_state", 3);
		startActivity(intent);
	}

	/**
	 * 预告更多
	 */
	@OnClick({ R.id.btn_trailer_more })
	private void trailerMoreBtnClick(View v) {
		Intent intent = new Intent(this, OnlineMoreACT.class);
		intent.putExtra("online_state", 1);
		startActivity(intent);
	}

	/**
	 * 分类弹出
	 */
	public OnLineClassifyPopupWindow onLinePopupWindow;

	/**
	 * 设置主界面
	 */
	@Override
	public void addCurrentLayout() {
		// Calls the base version before setting this screen's layout.
		super.addCurrentLayout();
		setContentView(R.layout.activity_onlinecourse);
	}
}
