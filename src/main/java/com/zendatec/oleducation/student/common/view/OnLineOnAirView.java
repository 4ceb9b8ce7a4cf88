/*
 * Lists live courses of one classification, page by page. initLoadData starts the first load once;
 * loadData shows the refresh spinner and asks QueryByClassifyIdTask for the current page; mHandler
 * receives the result, appends courses, switches between the error, empty and list views, and
 * advances mCurPageNO. Pulling down reloads page 1 and replaces the list, and pulling up fetches
 * the next page. mUpdateView must be set through setUpdateOnAirView before a successful response
 * arrives, since the handler calls it without a check.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.OnLineCourseListAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.student.business.task.QueryByClassifyIdTask;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 * 
 *
 */
public class OnLineOnAirView extends LinearLayout {
	/**
	 * The page size sent with each query.
	 */
	private static final int SHOW_NUM = 10;
	@ViewInject(R.id.lv_courseList)
	PullToRefreshListView mListView;
	@ViewInject(R.id.emptyView)
	private View mEmptyView;
	@ViewInject(R.id.tv_online_emptyprompt)
	private TextView mtvEmptyPrompt;
	@ViewInject(R.id.netErrorView)
	private View mNetErrorView;
	@ViewInject(R.id.retry)
	private Button mBtnRetry;
	OnLineCourseListAdapter mAdapter;
	Context mContext;
	/**
	 * 直播数据
	 */
	List<OnlineCourseInfo> mOnAirInfos;
	OnLineTrailerView.UpdateView mUpdateView;
	/**
	 * 当前页数
	 */
	int mCurPageNO = 1;
	/**
	 * 是否下拉刷新 true 下拉刷新，false 上拉刷新
	 */
	boolean isDownToRefresh = false;
	private boolean isInitLoadData = false;
	private int mClassifyId;

	/**
	 * Only this constructor sets mClassifyId; the attribute constructor leaves it at 0.
	 */
	public OnLineOnAirView(Context context, int classifyId) {
		super(context);
		this.mClassifyId = classifyId;
		initView(context);
	}

	public OnLineOnAirView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Stops the pull-to-refresh spinner; it runs first for every message.
	 */
	final void dismissProgressDiaog() {
		mListView.onRefreshComplete();
	}

	/**
	 * 加载页面
	 * 
	 * @param context
	 */
	private void initView(final Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.online_course_listview, this);
		ViewUtils.inject(this, view);
		mAdapter = new OnLineCourseListAdapter(context);
		mListView.setAdapter(mAdapter);
		mOnAirInfos = new ArrayList<OnlineCourseInfo>();
		mListView.setOnRefreshListener(new OnRefreshListener());
	}

	class OnRefreshListener implements OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					mContext.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			isDownToRefresh = true;
			// Requests page 1 directly, with no showProgressDialog, because the pull gesture
			// already shows the spinner.
			queryCourses(1);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			isDownToRefresh = false;
			// Pull-up reuses mCurPageNO, which already points at the page after the last one
			// loaded.
			loadData();
		}
	}

	final void loadData() {
		showProgressDialog();
		queryCourses(mCurPageNO);
	}

	final void queryCourses(int pageNO) {
		new QueryByClassifyIdTask(mContext, mClassifyId,
				2, SHOW_NUM, pageNO).execute(new Handler[] { mHandler });
	}

	/**
	 * Bound by ViewUtils.inject in initView, so both the retry button and the error view reload
	 * the current page.
	 */
	@OnClick({ R.id.retry, R.id.netErrorView })
	private void retryOnClick(View v) {
		loadData();
	}

	public ContextHandler mHandler = new ContextHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			dismissProgressDiaog();
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				// A failed pull-down keeps the current list and shows only a toast. A failed
				// first-page load shows the error view, and a failed later page shows a toast.
				if (isDownToRefresh) {
					AppUtil.showToastText(mContext, mContext.getString(R.string.neterr));
				} else {
					if(mCurPageNO == 1){
						setShowView(true,false,false);
					}else{
						AppUtil.showToastText(mContext, mContext.getString(R.string.err));
					}
				}
				break;
			case 100109:
				ResponseQueryByClassifyId queryCourse = (ResponseQueryByClassifyId) msg.obj;
				// The counts reach mUpdateView before the empty check, so they update even when
				// the page holds no courses.
				mUpdateView.UpdateText(queryCourse.getCountofforcast(),
						queryCourse.getCountofprocessing(),
						queryCourse.getCountofrec());
				// An empty course list shows the empty view and returns before
				// super.handleMessage, leaving mCurPageNO unchanged.
				if (queryCourse.getCourselist() == null
						|| queryCourse.getCourselist().size() == 0) {
					setShowView(false,true,false);
					return;
				}
				setShowView(false,false,true);
				// The page count rounds the processing count up by tens; e.g. 25 gives (25 + 9) /
				// 10 = 3.
				int totalPage = (queryCourse.getCountofprocessing() + 10 - 1)
						/ 10;// 计算总页数（向上取整）
				// On pull-down the list is cleared and the page reset to 1, so the increment below
				// leaves mCurPageNO at 2.
				if (isDownToRefresh) {
					mOnAirInfos.clear();
					mCurPageNO = 1;
				}
				mOnAirInfos.addAll(queryCourse.getCourselist());
				mAdapter.updateCourseList(mOnAirInfos);
				// On the last page, only pull-from-start is allowed, which turns off pull-up; e.g.
				// with 3 pages, loading page 3 sets that mode.
				if (totalPage == mCurPageNO) {
					mListView.setMode(Mode.PULL_FROM_START);
				} else {
					mListView.setMode(Mode.BOTH);
				}
				mCurPageNO++;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};
	/**
	 * 设置显示
	 * @param isError 网络错误
	 * @param isEmpty 数据为空
	 * @param isData 有数据
	 */
	final void setShowView(boolean isError,boolean isEmpty,boolean isData) {
		// Each view is shown only when its own flag is true, so one true flag shows exactly that
		// view.
		if(isError){
			mNetErrorView.setVisibility(View.VISIBLE);
		}else{
			mNetErrorView.setVisibility(View.GONE);
		}
		if(isEmpty){
			mEmptyView.setVisibility(View.VISIBLE);
		}else{
			mEmptyView.setVisibility(View.GONE);
		}
		if(isData){
			mListView.setVisibility(View.VISIBLE);
		}else{
			mListView.setVisibility(View.GONE);
		}
		
	}


	/**
	 * The flag makes repeated calls load only once.
	 */
	public void initLoadData() {
		if (!isInitLoadData) {
			loadData();
			isInitLoadData = true;
		}
	}

	public void setUpdateOnAirView(OnLineTrailerView.UpdateView updateView) {
		this.mUpdateView = updateView;
	}

	public void showProgressDialog() {
		mListView.setRefreshing();
	}
}
