/*
 * Shows a pull-to-refresh list of courses for one classify id. Pages of ten are fetched by
 * QueryByClassifyIdTask, and each reply goes to ReviewHandler through mHandler. The handler fills
 * mReViewInfos, switches between the error, empty and list views with setShowView, and advances
 * mCurPageNO. ReviewRefreshListener drives paging: pulling down sets isDownToRefresh and asks for
 * page 1, while pulling up clears it and asks for mCurPageNO. On every reply that carries data,
 * the handler calls mUpdateView, so setUpdateReviewContent has to be called before the first load.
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

public class OnLineReviewView extends LinearLayout {

	/**
	 * Page size sent to the task; ReviewHandler also divides by 10 when counting pages, so both
	 * must change together.
	 */
	private static final int SHOW_NUM = 10;

	Context mContext;

	@ViewInject(R.id.lv_common_pull_refresh)
	PullToRefreshListView mListView;

	OnLineCourseListAdapter mAdapter;

	/**
	 * Courses gathered across all pages received so far; the adapter is handed this same list
	 * after each page is added.
	 */
	List<OnlineCourseInfo> mReViewInfos;

	@ViewInject(R.id.v_net_error)
	private View mNetErrorView;

	@ViewInject(R.id.v_empty_data)
	private View mEmptyView;

	@ViewInject(R.id.tv_empty_prompt)
	private TextView mtvEmptyPrompt;

	@ViewInject(R.id.bt_reload)
	private Button mBtnRetry;

	OnLineTrailerView.UpdateView mUpdateView;

	// 默认为界面加载第一页的数据
	int mCurPageNO = 1;

	/**
	 * Set by ReviewRefreshListener. When true, the handler clears the list and restarts at page 1,
	 * and load errors only raise a toast.
	 */
	boolean isDownToRefresh = false;

	/**
	 * Makes initLoadData start the first fetch only once per instance.
	 */
	private boolean isInitLoadData = false;

	public ContextHandler mHandler = new ReviewHandler(this, mContext);

	private int mClassifyId;

	/**
	 * Only this constructor sets mClassifyId; the XML constructor leaves it at 0.
	 */
	public OnLineReviewView(Context context, int _classifyid) {
		super(context);
		mClassifyId = _classifyid;
		initView(context);
	}

	public OnLineReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Stops the refreshing header; ReviewHandler calls this first on every message it receives.
	 */
	final void dismissProgressDiaog() {
		mListView.onRefreshComplete();
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.cp_pull_refresh_listview, this);
		ViewUtils.inject(this, view);

		mAdapter = new OnLineCourseListAdapter(context);
		mListView.setAdapter(mAdapter);
		mReViewInfos = new ArrayList<OnlineCourseInfo>();
		mListView.setOnRefreshListener(new ReviewRefreshListener(this));
	}

	/**
	 * Requests mCurPageNO, which the handler has already moved past the last page received, so
	 * repeated calls page forward.
	 */
	final void loadData() {
		showProgressDialog();
		queryCourses(mCurPageNO);
	}

	final void queryCourses(int pageno) {
		new QueryByClassifyIdTask(mContext, mClassifyId, 3, SHOW_NUM, pageno)
				.execute(new Handler[] { mHandler });
	}

	/**
	 * Tapping either the reload button or the error view retries the current page.
	 */
	@OnClick({ R.id.bt_reload, R.id.v_net_error })
	private void retryOnClick(View view) {
		loadData();
	}

	/**
	 * Each flag sets its view to VISIBLE or GONE on its own, so callers pass exactly the
	 * combination they want shown.
	 */
	final void setShowView(boolean isShowError, boolean isShowEmpty,
			boolean isShowList) {
		if (isShowError) {
			mNetErrorView.setVisibility(View.VISIBLE);
		} else {
			mNetErrorView.setVisibility(View.GONE);
		}
		if (isShowEmpty) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
		if (isShowList) {
			mListView.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Later calls do nothing, so switching back to this view does not reload it.
	 */
	public void initLoadData() {

		if (!isInitLoadData) {
			loadData();
			isInitLoadData = true;
		}
	}

	public void setUpdateReviewContent(OnLineTrailerView.UpdateView updateReview) {

		this.mUpdateView = updateReview;
	}

	public void showProgressDialog() {
		mListView.setRefreshing();
	};

}
