/*
 * Lists courses related to the current one in a pull-to-refresh list, loading pages of SHOWNUM
 * entries through OnlineRelatedCourseTask. getView inflates and injects the layout, then creates
 * the row list, adapter and listeners, so it must run before any loading or clicks. Pull-down
 * restarts at page 1 and pull-up advances mPageNo, and both call getRelatedCourses. mHandle then
 * replaces or appends rows according to pullDown and enables load-more from the response's
 * next-page flag. Tapping a row passes that course to the registered UpdateOnlineCourseInfo
 * callback.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DetailOnlineRelativeCourseAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineRelatedCourseInfo;
import com.zendatec.oleducation.student.business.task.OnlineRelatedCourseTask;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

public class DetailOnlineRelativeCourseView extends View {
	/**
	 * Page size sent with each request.
	 */
	private static final int SHOWNUM = 10;
	Context mContext;
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView mPullToRefreshListView;
	DetailOnlineRelativeCourseAdapter mDetailOnlineRelativeCourseAdapter;
	/**
	 * Rows behind the adapter. They are created in getView and shared by reference with the
	 * adapter, the handler and the click handler.
	 */
	List<OnlineCourseInfo> mLiveTelecastLists;
	private LayoutInflater inflater;

	@ViewInject(R.id.btn_click_retry)
	private Button mbtnClickRetry;
	@ViewInject(R.id.ll_net_error)
	View mviewNetError;
	@ViewInject(R.id.view_net_empty)
	View mviewNetEmpty;
	@ViewInject(R.id.load_layout)
	private View mviewLoad;
	private UpdateOnlineCourseInfo mUpdateOnlineCourseInfo;
	/**
	 * Lets firstLoadData reset the list only once, until setFirstLoadData(true) rearms it.
	 */
	private boolean isFirstLoadData = true;
	/**
	 * Page to request next. The pull-up listener raises it before sending, and the handler lowers
	 * it after a failed load-more.
	 */
	int mPageNo = 1;

	int mCourseId;
	boolean pullDown = true;

	@SuppressLint("HandlerLeak")
	private ContextHandler mHandle = new ContextHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			// The spinner is stopped before any outcome is handled.
			dismissProgressDiaog();
			super.handleMessage(msg);
			switch (msg.what) {

			// request failed
			case NetworkConstants.NETWORKERROR:
			case NetworkConstants.FAILURE:
			case NetworkConstants.EXCEPTION:
				// A failed refresh shows the error panel over the existing rows. A failed
				// load-more, e.g. for page 3, sets mPageNo back to 2 and shows a toast instead.
				if (pullDown) {
					mviewNetError.setVisibility(View.VISIBLE);
				} else {
					mPageNo--;
					AppUtil.showToastText(mContext, "获取相关数据失败");
				}
				break;

			// Messages with this code carry a ResponseOnlineRelatedCourseInfo in obj; both panels
			// are hidden before the outcome is decided.
			case 100017:
				mviewNetError.setVisibility(View.GONE);
				mviewNetEmpty.setVisibility(View.GONE);
				ResponseOnlineRelatedCourseInfo mResponseOnlineRelatedCourseInfo = (ResponseOnlineRelatedCourseInfo) msg.obj;
				List<OnlineCourseInfo> mList = mResponseOnlineRelatedCourseInfo
						.getCoursedirlist();
				// A missing course list is shown with the error panel.
				if (mList == null) {
					mviewNetError.setVisibility(View.VISIBLE);
					return;
				}

				// An empty page shows the empty view, clears the rows on a refresh and keeps
				// the current mode.
				if (mList.size() <= 0) {
					if (pullDown) {
						mLiveTelecastLists.clear();
						mDetailOnlineRelativeCourseAdapter.update(mLiveTelecastLists);
					}
					mviewNetEmpty.setVisibility(View.VISIBLE);
					return;
				}

				// A refresh replaces the rows and a load-more appends them, so page 2's courses
				// follow page 1's.
				if (pullDown) {
					mLiveTelecastLists.clear();
				}
				mLiveTelecastLists.addAll(mList);

				mDetailOnlineRelativeCourseAdapter.update(mLiveTelecastLists);

				// Load-more stays available only while the response reports another page.
				if (mResponseOnlineRelatedCourseInfo.isHaveNext()) {
					mPullToRefreshListView.setMode(Mode.BOTH);
				} else {
					mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
				}

				break;
			}
		}
	};

	public DetailOnlineRelativeCourseView(Context context) {
		super(context);
		init(context);
	}

	public DetailOnlineRelativeCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailOnlineRelativeCourseView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	final void dismissProgressDiaog() {
		mPullToRefreshListView.onRefreshComplete();
	}

	/**
	 * Must run after ViewUtils.inject, since it uses the injected list and retry button.
	 */
	private void getInitCommentView() {
		mLiveTelecastLists = new ArrayList<OnlineCourseInfo>();
		mDetailOnlineRelativeCourseAdapter = new DetailOnlineRelativeCourseAdapter(
				mContext, mLiveTelecastLists);
		mPullToRefreshListView
				.setAdapter(mDetailOnlineRelativeCourseAdapter);
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// 显示最后更新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pullDown = true;
				showProgressDialog();
				mPageNo = 1;
				getRelatedCourses(mCourseId);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullDown = false;
				showProgressDialog();
				// The page number is raised before the request is sent. If the request fails, it
				// is lowered again so the next pull-up requests that page.
				mPageNo++;
				getRelatedCourses(mCourseId);

			}

		});

		// Retry resends the current mPageNo with pullDown unchanged, so a failed refresh retries
		// as a refresh.
		mbtnClickRetry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showProgressDialog();
				getRelatedCourses(mCourseId);
			}
		});
	}

	final void showProgressDialog() {
		mPullToRefreshListView.setRefreshing();
	}

	/**
	 * Runs its reset only once: it empties the rows, disables load-more and starts the spinner,
	 * but sends no request itself.
	 */
	public void firstLoadData() {
		if (isFirstLoadData) {
			if (mLiveTelecastLists != null) {
				mLiveTelecastLists.clear();
				mDetailOnlineRelativeCourseAdapter.update(mLiveTelecastLists);
			}
			mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			showProgressDialog();
			isFirstLoadData = false;
		}
	}

	/**
	 * 获取相关课程
	 */
	public void getRelatedCourses(int courseId) {
		// The id is stored so later pulls and retries ask about the same course.
		mCourseId = courseId;
		mviewNetError.setVisibility(View.GONE);
		OnlineRelatedCourseTask mDetailLiveTelecastTask = new OnlineRelatedCourseTask(
				OnlineEducationApplication.mApplication.getApplicationContext(),
				courseId, SHOWNUM, mPageNo);
		mDetailLiveTelecastTask.execute(new Handler[] { mHandle });
	}

	public View getView() {
		View view = inflater
				.inflate(R.layout.layout_live_telecast_relevant, null);
		ViewUtils.inject(this, view);
		getInitCommentView();
		return view;
	}

	public void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Row positions run one ahead of mLiveTelecastLists, so position 1 maps to index 0. Nothing
	 * happens unless a callback is registered.
	 */
	@OnItemClick(R.id.pull_refresh_list)
	public void onRelevantItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		if (mUpdateOnlineCourseInfo != null) {
			mUpdateOnlineCourseInfo.updateOnlineCourse(mLiveTelecastLists
					.get(position - 1));
		}

	}

	public void setCourseId(int courseId) {
		mCourseId = courseId;
	}

	/**
	 * Passing true lets the next firstLoadData reset the list again.
	 */
	public void setFirstLoadData(boolean isFirstLoadData) {
		this.isFirstLoadData = isFirstLoadData;
	}

	public void setOnUpdateOnlineCourseInfo(
			UpdateOnlineCourseInfo updateOnlineCourseInfo) {
		mUpdateOnlineCourseInfo = updateOnlineCourseInfo;
	}

	/**
	 * 刷新课程信息接口
	 */
	public interface UpdateOnlineCourseInfo {
		/**
		 * 刷新课程信息
		 */
		public void updateOnlineCourse(OnlineCourseInfo onlineCourseInfo);
	}

}
