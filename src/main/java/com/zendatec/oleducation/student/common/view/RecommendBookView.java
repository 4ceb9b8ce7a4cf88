/*
 * Shows a pull-to-refresh scroll view holding a poster carousel and a vertical list of category
 * sections, with a network-error panel and a retry button. loadData shows the refresh indicator
 * and fills both parts from memory or the local CacheStore. A pull-down runs PostersTask and
 * CategoryTeacherTask, whose results come back through two handlers as message codes 100010 and
 * 100012. Results that arrive through the handlers are written to the cache. updateTimerState
 * starts or stops the carousel's auto-scroll.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.adapter.AutoPosterAdapter;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.business.task.CategoryTeacherTask;
import com.zendatec.oleducation.student.business.task.PostersTask;
import com.zendatec.oleducation.student.entity.CategoryTeacher;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class RecommendBookView extends LinearLayout {

	/**
	 * These hold the latest handler results; each is set only by its handler and is what gets
	 * saved to the cache.
	 */
	List<PostersInfo> mPosterTeachers;
	List<CategoryTeacher> mClassifyTeachers;
	AutoPosterAdapter autoPosterAdapter;
	Context mContext;
	private MyHandleBook mHandleBook;
	private MyHandleBookPoster mHandlePoster;
	/**
	 * Set when posters are displayed and cleared by stopTimer; startTimer starts auto-scroll only
	 * while it is false.
	 */
	private boolean isLoad = false;

	@ViewInject(R.id.recommend_book_scroll_view)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.view_poster_screen_book)
	AutoPosterView mPosterView;

	@ViewInject(R.id.recommend_book_layout_gv)
	LinearLayout mLayoutGv;

	@ViewInject(R.id.recommend_book_net_error_layout)
	View mNetErrorView;

	@ViewInject(R.id.btn_click_retry)
	Button mBtnRetry;

	public RecommendBookView(Context context) {
		super(context);
		initView(context);
	}

	public RecommendBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.view_recommend_book, this);
		ViewUtils.inject(this, view);
		mScrollView.setOnRefreshListener(new onRefreshListener());
	}

	private class onRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Stamps the pull header with the current date and time in abbreviated form before
			// both tasks start.
			String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// Passing true sends each loader down its network path instead of the memory/cache
			// path.
			getPosterTeachers(true);
			getClassifyTeachers(true);
		}

	}

	private void showProgressDialog() {
		// Shows the indicator during loadData; the category handler and netError end it.
		mScrollView.setRefreshing();
	}

	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();
	}

	// 显示海报数据
	final void displayPosters(List<PostersInfo> posterTeachers, boolean isFromCache) {
		// A null list is ignored and leaves isLoad unchanged.
		if (posterTeachers != null) {
			isLoad = true;
			mPosterView.setData(posterTeachers);
			// Saves the field, not the argument, so cached posters shown from getPosterTeachers
			// are not written back; only a list stored by the handler is.
			if (mPosterTeachers != null && mPosterTeachers.size() > 0) {
				CacheStore cs = new CacheStore(mContext);
				cs.savePosterTeachers(mPosterTeachers);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private class MyHandleBookPoster extends ContextHandler {

		public MyHandleBookPoster(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Only this code is acted on; other codes fall through without effect.
			case 100010:
				mPosterTeachers = (List<PostersInfo>) msg.obj;
				displayPosters(mPosterTeachers, false);
				break;
			}
		}
	}

	// 加载海报和图书推荐数据
	public void loadData() {
		// Shows the indicator first, then fills both parts from memory or cache through their
		// false paths.
		showProgressDialog();
		getPosterTeachers(false);
		getClassifyTeachers(false);
	}

	// 获取海报数据
	final void getPosterTeachers(boolean isPullDown) {
		if (isPullDown) {
			if (mHandlePoster == null) {
				mHandlePoster = new MyHandleBookPoster(mContext);
			}
			PostersTask task = new PostersTask(mContext, 1);
			task.execute(new Handler[]{mHandlePoster});
		} else {
			// With nothing in memory, cached posters are shown if any exist; when memory holds
			// posters they are shown, so memory overrides cache.
			if (mPosterTeachers == null || mPosterTeachers.size() == 0) {
				List<PostersInfo> posterTeachers = new CacheStore(mContext).getPosterTeachers();
				if (posterTeachers != null && posterTeachers.size() > 0) {
					displayPosters(posterTeachers, true);
				}
			}
			if (mPosterTeachers != null && mPosterTeachers.size() != 0) {
				displayPosters(mPosterTeachers, false);
			}
		}
	}

	// 获取图书推荐数据
	final void getClassifyTeachers(boolean isPullDown) {
		if (isPullDown) {
			if (mHandleBook == null) {
				mHandleBook = new MyHandleBook(mContext);
			}
			CategoryTeacherTask task = new CategoryTeacherTask(mContext);
			task.execute(new Handler[]{mHandleBook});
		} else {
			// The cached list is read at most once, while still null, and kept in
			// cacheRecommendTeacher, which netError later checks.
			if (mClassifyTeachers == null || mClassifyTeachers.size() == 0) {
				if (cacheRecommendTeacher == null) {
					cacheRecommendTeacher = new CacheStore(mContext).getRecommendTeachers();
				}
				if (cacheRecommendTeacher != null && cacheRecommendTeacher.size() > 0) {
					upDataGridView(cacheRecommendTeacher);
				}
			}
			if (mClassifyTeachers != null && mClassifyTeachers.size() != 0) {
				upDataGridView(mClassifyTeachers);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private class MyHandleBook extends ContextHandler {

		public MyHandleBook(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, success or failure, ends the pull indicator.
			dismissProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				netError(mContext.getString(R.string.net_error_check_network));
				break;
			case NetworkConstants.FAILURE:
				netError((String) msg.obj);
				break;
			case NetworkConstants.EXCEPTION:
				netError(mContext.getString(R.string.data_load_failed));
				break;
			case 100012:
				mClassifyTeachers = (List<CategoryTeacher>) msg.obj;
				upDataGridView(mClassifyTeachers);
				break;
			}
		}
	}

	/**
	 * Shows msg as a toast; the error panel appears only when no non-empty cached category list
	 * was loaded, so cached sections stay in view otherwise.
	 */
	final void netError(String msg) {
		dismissProgressDiaog();
		AppUtil.showToastText(mContext, msg);
		if (cacheRecommendTeacher == null || cacheRecommendTeacher.size() == 0) {
			mNetErrorView.setVisibility(View.VISIBLE);
		}
	}

	private List<CategoryTeacher> cacheRecommendTeacher;

	@OnClick(R.id.btn_click_retry)
	public void retryOnClick(View view) {
		// loadData fills from memory and cache, the same as the first load.
		loadData();
	}

	@SuppressLint("InflateParams")
	final void upDataGridView(List<CategoryTeacher> mateacher) {
		// A non-null list, even an empty one, hides the error panel and rebuilds the sections;
		// only a non-empty mClassifyTeachers is saved.
		if (mateacher != null) {
			mNetErrorView.setVisibility(View.GONE);
			// 更新分类推荐视图
			setItemView(mateacher);
			if (mClassifyTeachers != null && mClassifyTeachers.size() > 0) {
				CacheStore cs = new CacheStore(mContext);
				cs.saveRecommendTeachers(mClassifyTeachers);
			}
		}
	}

	public void updateTimerState(boolean isHomePage, boolean toFront) {
		// Auto-scroll is started only when isHomePage and toFront are both true; any other pair
		// stops it.
		if (isHomePage) {
			if (toFront) {
				startTimer();
			} else {
				stopTimer();
			}
		} else {
			stopTimer();
		}
	}

	private void startTimer() {
		// After displayPosters sets isLoad, this does nothing until stopTimer clears it: after a
		// display, (true,true) does nothing, (true,false) stops, and the next (true,true) starts
		// scrolling.
		if (!isLoad) {
			mPosterView.startAutoScroll();
		}
	}

	private void stopTimer() {
		isLoad = false;
		mPosterView.stopAutoScroll();
	}

	/**
	 * 添加分类推荐数据到视图中
	 * 
	 * @param teacherList
	 */
	@SuppressLint("InflateParams")
	private void setItemView(List<CategoryTeacher> teacherList) {
		// Earlier sections are cleared first so a refresh replaces them rather than appending; an
		// empty list leaves the container empty.
		mLayoutGv.removeAllViews();
		RecommendTeacherItemView recommendItemView;
		for (int i = 0; i < teacherList.size(); i++) {
			recommendItemView = new RecommendTeacherItemView(mContext);
			recommendItemView.setData(teacherList.get(i));
			mLayoutGv.addView(recommendItemView);
		}
	}
}
