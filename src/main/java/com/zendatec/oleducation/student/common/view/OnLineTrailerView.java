/*
 * Shows a pull-to-refresh list of courses for one classify id, fetched ten per page by
 * QueryByClassifyIdTask with replies handled by TrailerHandler. The handler adds each page to
 * mTrailerInfos, toggles the error, empty and list views through setShowView, and advances
 * mCurPageNO. TrailerRefreshListener sets isDownToRefresh and requests page 1 on pull-down, or the
 * current page on pull-up. initLoadData performs the first load only once. The UpdateView
 * interface declared here is also used by OnLineReviewView to report three counts from each reply,
 * so a listener must be set before data arrives.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.OnLineCourseListAdapter;
import com.zendatec.oleducation.student.business.task.QueryByClassifyIdTask;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.ContextHandler;

import java.util.ArrayList;
import java.util.List;

public class OnLineTrailerView extends LinearLayout {

	/**
	 * Page size for requests; TrailerHandler's page count also assumes 10 per page.
	 */
	private static final int SHOW_NUM = 10;

	Context mContext;

	@ViewInject(R.id.lv_common_pull_refresh)
	PullToRefreshListView mListView;

	OnLineCourseListAdapter mAdapter;

	/**
	 * Courses from every page received so far; cleared by the handler only on a pull-down reply.
	 */
	List<OnlineCourseInfo> mTrailerInfos;

	@ViewInject(R.id.v_net_error)
	private View mNetErrorView;

	@ViewInject(R.id.v_empty_data)
	private View mEmptyView;

	@ViewInject(R.id.tv_empty_prompt)
	private TextView mtvEmptyPrompt;

	@ViewInject(R.id.bt_reload)
	private Button mBtnRetry;
	
	UpdateView mUpdateView;

	// 默认为界面加载第一页的数据
	int mCurPageNO = 1;

	/**
	 * True while a pull-down refresh is in progress. It tells the handler to reset the list to
	 * page 1 and to show only a toast on failure.
	 */
	boolean isDownToRefresh = false;

	private boolean isInitLoadData = false;

	public ContextHandler mHandler = new TrailerHandler(this, mContext);

	private int mClassifyId;

	/**
	 * The XML constructor below never sets mClassifyId, so it stays 0 there.
	 */
	public OnLineTrailerView(Context context, int _classifyid) {
		super(context);
		mClassifyId = _classifyid;
		initView(context);
	}

	public OnLineTrailerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	final void dismissProgressDiaog() {
		mListView.onRefreshComplete();
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.cp_pull_refresh_listview_trailer, this);
		ViewUtils.inject(this, view);

		mAdapter = new OnLineCourseListAdapter(context);
		mListView.setAdapter(mAdapter);
		mTrailerInfos = new ArrayList<OnlineCourseInfo>();
		mListView.setOnRefreshListener(new TrailerRefreshListener(this));
	}

	/**
	 * Asks for mCurPageNO, which the handler leaves pointing at the page after the last one
	 * received.
	 */
	final void loadData() {
		showProgressDialog();
		queryCourses(mCurPageNO);
	}

	final void queryCourses(int pageno) {
		new QueryByClassifyIdTask(mContext, mClassifyId, 1,
				SHOW_NUM, pageno).execute(new Handler[] { mHandler });
	}
	
	/**
	 * Only the reload button retries here; tapping the error view itself does nothing.
	 */
	@OnClick({R.id.bt_reload})
	private void retryOnClick(View view){
		loadData();
	}
	
	/**
	 * The three flags are applied independently, each choosing VISIBLE or GONE.
	 */
	final void setShowView(boolean isShowError,boolean isShowEmpty,boolean isShowList){
		if(isShowError){
			mNetErrorView.setVisibility(View.VISIBLE);
		}
		else {
			mNetErrorView.setVisibility(View.GONE);
		}
		if(isShowEmpty){
			mEmptyView.setVisibility(View.VISIBLE);
		}else 
		{
			mEmptyView.setVisibility(View.GONE);
		}
		if(isShowList){
			mListView.setVisibility(View.VISIBLE);
		}else {
			mListView.setVisibility(View.GONE);
		}
	}

	public void initLoadData() {

		if (!isInitLoadData) {
			loadData();
			isInitLoadData = true;
		}
	}

	public void setUpdateTrailerContent(UpdateView updateTrailer) {
		
		this.mUpdateView =updateTrailer;
	}
	
	public void showProgressDialog() {
		mListView.setRefreshing();
	};

	/**
	 * Both handlers call this with getCountofforcast, getCountofprocessing and getCountofrec of
	 * each reply, in that order.
	 */
	public interface UpdateView {
		public void UpdateText(int int1, int int2, int int3);

	}
	
}
