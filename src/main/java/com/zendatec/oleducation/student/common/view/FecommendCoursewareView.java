/*
 * Builds a pull-to-refresh home screen that shows an auto-scrolling poster strip above a vertical
 * list of course items. The data comes either from the local CacheStore or from two background
 * tasks. loadData draws only from memory or the cache. A pull gesture runs PostersTask and
 * CategoryCourseTask, whose results come back through MyHandleCoursePoster and MyHandleCourse and
 * are stored in mPosterCourses and mClassifyCourses. The display methods then save those fields
 * back to the cache, so a later offline load shows the last fetched data.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.business.task.CategoryCourseTask;
import com.zendatec.oleducation.student.business.task.PostersTask;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class FecommendCoursewareView extends LinearLayout {

	/**
	 * The constructor's context, reused for inflating items, showing toasts and creating every
	 * CacheStore.
	 */
	Context mContext;
	List<CategoryCourse> mClassifyCourses;
	List<PostersInfo> mPosterCourses;
	@ViewInject(R.id.recommend_courseware_gv)
	LinearLayout mLayoutGv;
	@ViewInject(R.id.auto_poster)
	AutoPosterView mPosterView;
	@ViewInject(R.id.pull_scrollview)
	PullToRefreshScrollView mScrollView;

	@ViewInject(R.id.include_net_error)
	View mNetErrorView;
	@ViewInject(R.id.btn_reflash)
	Button mBtnRetry;
	private List<CategoryCourse> cacheRecommendCourse;

	private MyHandleCoursePoster mHandlePoster;
	private MyHandleCourse mHandleCourse;
	/**
	 * Remembers the scroll state last set through updateTimerState, so displayPosters can restore
	 * it after replacing the poster data.
	 */
	private boolean isPosterScroll = false;

	public FecommendCoursewareView(Context context) {
		super(context);
		initView(context);
	}

	public FecommendCoursewareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();
	}

	/**
	 * Only the mPosterCourses field is written to the cache, never the list argument, so showing
	 * cached posters before any fetch writes nothing back.
	 */
	final void displayPosters(List<PostersInfo> List,boolean isCache) {
		if (List != null) {
			mPosterView.setData(List);
			if (isPosterScroll) {
				mPosterView.startAutoScroll();
			} else {
				mPosterView.stopAutoScroll();
			}
			if(mPosterCourses!=null&&mPosterCourses.size()>0){
				CacheStore cacheStore = new CacheStore(mContext);
				cacheStore.savePosterCourses(mPosterCourses);
			}
		}
	}

	/**
	 * With hasNet true this only starts the task, and the list changes later in MyHandleCourse.
	 * With hasNet false the cache is read only while nothing has been fetched, and a fetched
	 * in-memory list is drawn instead.
	 */
	final void getClassifyCourses(boolean hasNet) {
		if (hasNet) {
			// Created on first use and reused by every later refresh.
			if (mHandleCourse == null) {
				mHandleCourse = new MyHandleCourse(this, mContext);
			}
			CategoryCourseTask categoryCourseTask = new CategoryCourseTask(
					mContext);
			categoryCourseTask.execute(mHandleCourse);
		} else {
			if(mClassifyCourses==null||mClassifyCourses.size()==0){
			CacheStore cacheStore = new CacheStore(mContext);
			cacheRecommendCourse = cacheStore.getRecommendCourses();
				if (cacheRecommendCourse != null&&cacheRecommendCourse.size()>0){
					upDataGridView(cacheRecommendCourse);
				}
				}
			if(mClassifyCourses!=null&&mClassifyCourses.size()!=0){
			upDataGridView(mClassifyCourses);
			}
		}
	}

	/**
	 * Follows the same two paths as getClassifyCourses, for posters: a network request answered by
	 * MyHandleCoursePoster, or the cache while no posters are held in memory.
	 */
	final void getPosterCourses(boolean hasNet) {
		if (hasNet) {
			if (mHandlePoster == null) {
				mHandlePoster = new MyHandleCoursePoster(this, mContext);
			}
			PostersTask postersTask = new PostersTask(mContext,
					2);
			postersTask.execute(mHandlePoster);
		} else {
			if(mPosterCourses==null||mPosterCourses.size()==0){
			CacheStore cacheStore = new CacheStore(mContext);
			List<PostersInfo> cacheList = cacheStore.getPosterCourses();
			if (cacheList != null&&cacheList.size()>0){
				displayPosters(cacheList,true);
				}
			}
			if(mPosterCourses!=null&&mPosterCourses.size()!=0){
		    displayPosters(mPosterCourses,false);
			}
		}
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_main_home_recommend, this);
		ViewUtils.inject(this, view);
		mScrollView.setOnRefreshListener(new onRefreshListener(this));
	}

	/**
	 * The error panel appears only when no course items are on screen, so a failed refresh keeps
	 * earlier or cached content visible and only shows the toast.
	 */
	final void netError(String message) {
		dismissProgressDiaog();
		AppUtil.showToastText(mContext, message);
		if (mLayoutGv.getChildCount() == 0)
			mNetErrorView.setVisibility(View.VISIBLE);
	}

	@SuppressLint("InflateParams")
	private void setItemView(List<CategoryCourse> list) {
		mLayoutGv.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RecommendCourseItemView itemView = new RecommendCourseItemView(mContext);
			itemView.setData(list.get(i));
			mLayoutGv.addView(itemView);
		}
	}


	private void showProgressDialog() {
			mScrollView.setRefreshing();
	}

	private void startTimer() {
		isPosterScroll = true;
		mPosterView.startAutoScroll();
	}

	private void stopTimer() {
		isPosterScroll = false;
		mPosterView.stopAutoScroll();
	}

	/**
	 * Any non-null list, even an empty one, hides the error panel. As in displayPosters, it is
	 * mClassifyCourses that gets cached, not the argument.
	 */
	final void upDataGridView(List<CategoryCourse> List) {
		if (List != null) {
			mNetErrorView.setVisibility(View.GONE);
			setItemView(List);
			if(mClassifyCourses!=null&&mClassifyCourses.size()>0){
				CacheStore cacheStore = new CacheStore(mContext);
				cacheStore.saveRecommendCourses(mClassifyCourses);
			}
			}
		}

	/**
	 * Starts the refresh indicator, then fills the posters and courses from memory or the cache.
	 */
	public void loadData() {
		showProgressDialog();
		getPosterCourses(false);
		getClassifyCourses(false);
	}

	@OnClick({ R.id.btn_reflash })
	public void retryOnClic(View view) {
		showProgressDialog();
		loadData();
	}

	/**
	 * Posters scroll only when the view is both shown and in the foreground. For example, (true,
	 * false) and (false, true) both stop scrolling.
	 */
	public void updateTimerState(boolean isShow, boolean isForeground) {
		if (isShow) {
			if (isForeground) {
				startTimer();
			} else {
				stopTimer();
			}
		} else {
			stopTimer();
		}
	}

	@SuppressLint("HandlerLeak")
	class MyHandleCourse extends ContextHandler {

		FecommendCoursewareView owner;

		public MyHandleCourse(FecommendCoursewareView activity, Context context) {
			super(context);
			owner = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			owner.dismissProgressDiaog();
			switch (msg.what) {
			// Code 100013 carries the course list in obj. It is stored on the owner before drawing
			// so that upDataGridView caches it.
			case 100013: {
				@SuppressWarnings("unchecked")
				List<CategoryCourse> categoryCourses = (List<CategoryCourse>) msg.obj;
				owner.mClassifyCourses = categoryCourses;
				owner.upDataGridView(owner.mClassifyCourses);
				break;
			}
			// FAILURE carries a ready-made message in obj, while EXCEPTION and NETWORKERROR use
			// fixed string resources.
			case NetworkConstants.FAILURE: {
				String message = (String) msg.obj;
				owner.netError(message);
				break;
			}
			case NetworkConstants.EXCEPTION:
				owner.netError(owner.mContext.getString(R.string.false_msg));
				break;

			case NetworkConstants.NETWORKERROR:
				owner.netError(owner.mContext.getString(R.string.net_error));
				break;
			}
		}

	}

	@SuppressLint("HandlerLeak")
	class MyHandleCoursePoster extends ContextHandler {

		FecommendCoursewareView owner;

		public MyHandleCoursePoster(FecommendCoursewareView activity,
				Context context) {
			super(context);
			owner = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100011: {
				@SuppressWarnings("unchecked")
				List<PostersInfo> postersCourses = (List<PostersInfo>) msg.obj;
				owner.mPosterCourses = postersCourses;
				owner.displayPosters(owner.mPosterCourses,false);
				break;
			}
			}
		}

	}

	/**
	 * Runs on the pull gesture and starts both network requests.
	 */
	class onRefreshListener implements OnRefreshListener<ScrollView> {

		FecommendCoursewareView owner;

		onRefreshListener(FecommendCoursewareView activity) {
			owner = activity;
		}

		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Sets the header's last-updated label to the current date and time in abbreviated
			// form.
			String label = DateUtils.formatDateTime(
					owner.mContext.getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			// Both requests start one after the other, and each one is answered by its own
			// handler.
			owner.getPosterCourses(true);
			owner.getClassifyCourses(true);

		}
	}
}
