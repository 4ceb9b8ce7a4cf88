/*
 * Shows the recommended-course tab: a poster carousel and one RecommendCourseItemView per category
 * inside a pull-to-refresh scroll view. Construction already runs loadData, which fills both parts
 * from memory or the CacheStore cache. A pull-down runs RecommendCoursesViewOnRefreshListener,
 * whose online tasks reply through the two RecommendCoursesView handlers; those handlers set
 * mPosterCourses and mClassifyCourses, which are the only lists saved back to the cache.
 * isPosterScroll holds the carousel state from updateTimerState for posters that arrive later.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.business.task.PostersTask;
import com.zendatec.oleducation.student.business.task.CategoryCourseTask;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.List;

/**
 * 
 *
 *@declare 
 *<ul>
 * <br>1.首页 --  推荐课程一级标签页
 *</ul>
 */
public class RecommendCoursesView extends LinearLayout{

	/**
	 * Assigned only by the poster handler; null until an online poster load returns.
	 */
	List<PostersInfo> mPosterCourses;
	/**
	 * Assigned only by the course handler; upDataGridView caches this list, never the one it was
	 * passed.
	 */
	List<CategoryCourse> mClassifyCourses;
	
	@ViewInject(R.id.ll_scroll_view_container)
	LinearLayout mLayoutGv;
	@ViewInject(R.id.layout_recommend_course_poster)
	AutoPosterView mPosterView;
	@ViewInject(R.id.scroll_view_recommend_course)
	PullToRefreshScrollView mScrollView;
	@ViewInject(R.id.include_layout_net_error)
    View mNetErrorView;
    @ViewInject(R.id.bt_retry)
    Button mBtnRetry;

	/**
	 * Built lazily on the first online load and reused by later refreshes.
	 */
	private  RecommendCoursesViewMyHandleCourse mHandleCourse;
	private  RecommendCoursesViewMyHandleCoursePoster mHandlePoster;
	Context mContext;
	
	private List<CategoryCourse> cacheRecommendCourse;
	
	/**
	 * Remembered so that displayPosters applies the state last set through updateTimerState to new
	 * poster data.
	 */
	private boolean isPosterScroll = false;

	public RecommendCoursesView(Context context) {
		super(context);
		initView(context);
	}

	public RecommendCoursesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Only the course handler and netError call this, so the poster reply never closes the
	 * indicator.
	 */
	final void dismissProgressDiaog() {
		mScrollView.onRefreshComplete();

	}

	final void displayPosters(List<PostersInfo> result,boolean isOflinePost) {
		if(result != null){
			mPosterView.setData(result);
			if (isPosterScroll) {
				mPosterView.startAutoScroll();
			}else {
				mPosterView.stopAutoScroll();
			}
			// Saves the handler-set field, not result, so a cache-only display leaves the cache
			// untouched.
			if(mPosterCourses !=null && mPosterCourses.size()>0)
			{
				new CacheStore(mContext).savePosterCourses(mPosterCourses);
			}
		}
		
	}	
	
	final void getClassifyCourses(boolean isOnLine){
		if (isOnLine) {
			if(mHandleCourse ==null) mHandleCourse =new RecommendCoursesViewMyHandleCourse(this, mContext);
			new CategoryCourseTask(mContext).execute(new Handler[]{mHandleCourse});
		}else {
			// With nothing in memory the cache is shown; once an online load has set
			// mClassifyCourses, that list is shown instead. With an empty cache and no memory, the
			// container stays as it was.
			if(mClassifyCourses == null || mClassifyCourses.size() ==0 ){
				cacheRecommendCourse=new CacheStore(mContext).getRecommendCourses();
				if(cacheRecommendCourse !=null && cacheRecommendCourse.size()>0){
					upDataGridView(cacheRecommendCourse);
				}
			}
			if(mClassifyCourses != null && mClassifyCourses.size() !=0){
				upDataGridView(mClassifyCourses);
			}
		}
	}
	
	final void getPosterCourses(boolean isOnLine) {
		if (isOnLine) {
			if(mHandlePoster ==null) mHandlePoster =new RecommendCoursesViewMyHandleCoursePoster(this, mContext);
			new PostersTask(mContext, 2).execute(new Handler[]{mHandlePoster});
		} else {
			if(mPosterCourses == null ||mPosterCourses.size() ==0){
				List<PostersInfo> cachePoster=new CacheStore(mContext).getPosterCourses();
				if(cachePoster !=null && cachePoster.size()>0){
					displayPosters(cachePoster,true);
				}
			}
			if(mPosterCourses != null && mPosterCourses.size() !=0){
				displayPosters(mPosterCourses,false);
			}
		}
	}

	private void initView(Context mContext) {
		this.mContext=mContext;
		View root = LayoutInflater.from(mContext).inflate(R.layout.scroll_view_recommend, this);
        // Injection fills the @ViewInject fields, which the listener setup and loadData below both
        // need.
        ViewUtils.inject(this, root);
		mScrollView.setOnRefreshListener(new RecommendCoursesViewOnRefreshListener(this));
        // Called last, after injection and listener setup, so the tab shows cached data as soon as
        // it is built.
        loadData();
	}

	final void netError(String result) {
		dismissProgressDiaog();
		AppUtil.showToastText(mContext, result);
		// With rows already present only the toast appears, and the existing content stays
		// visible.
		if(mLayoutGv.getChildCount()==0){
			mNetErrorView.setVisibility(VISIBLE);
		}
	}

	@SuppressLint("InflateParams")
	private void setItemView(List<CategoryCourse> courseList) {
		// Old rows are dropped first, so a repeated fill never duplicates categories.
		mLayoutGv.removeAllViews();
		for (int i = 0; i < courseList.size(); i++) {
			RecommendCourseItemView tempGridView = new RecommendCourseItemView(
					mContext);
			tempGridView.setData(courseList.get(i));
			mLayoutGv.addView(tempGridView);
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

	final void upDataGridView(List<CategoryCourse> courseList) {
		// A null list changes nothing on screen.
		if (courseList == null)
			return;
		// Every successful fill hides the error view, whichever path supplied the data.
		mNetErrorView.setVisibility(GONE);
		setItemView(courseList);
		if(mClassifyCourses !=null && mClassifyCourses.size()>0){
			new CacheStore(mContext).saveRecommendCourses(mClassifyCourses);
		}
	}

	/**
	 * Reads memory and the cache only; the indicator it shows is cleared by the course handler or
	 * netError.
	 */
	public void loadData() {
		showProgressDialog();
		getPosterCourses(false);
		getClassifyCourses(false);
	}
	@OnClick(R.id.bt_retry)
	public void retryOnClic(View v){
		showProgressDialog();
		loadData();
	}
	/**
	 * A hidden tab always stops the carousel, whatever isScroll says.
	 */
	public void updateTimerState(boolean isVisibleToUser, boolean isScroll) {
			if (isVisibleToUser) {
				if (isScroll)
					startTimer();
				else
					stopTimer();
			} else // 当前界面被隐藏.停止autoscroll
			{
				stopTimer();
			}
	}
}
