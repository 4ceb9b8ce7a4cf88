/*
 * Shows a pull-to-refresh list of courses related to one course id, loaded in the background and
 * delivered back through a handler. getView must run first: it inflates the layout, binds the
 * annotated fields and the item-click method to it, creates the adapter and installs the pull-down
 * listener. Only after that can getRelatedCourses, showDialog or clearData touch those fields.
 * getRelatedCourses starts the loading animation and runs CourseInfoTask with the shared handler,
 * whose handleMessage stops the refresh state and switches between the error panel, the empty
 * panel and the filled list. A tap on a row hands the matching course to the registered
 * UpdateCourseInfo callback.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.CourseRelevantAdapter;
import com.zendatec.oleducation.student.business.task.CourseInfoTask;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 相关课程列表视图
 * 
 */
public class DetailRelevantView extends View {
	@ViewInject(R.id.mll_net_empty)
	View mll_net_empty;
	@ViewInject(R.id.mll_net_error)
	View mll_net_error;
	@ViewInject(R.id.mbtn_click_retry)
	Button mbtn_click_retry;
	@ViewInject(R.id.mexception)
	TextView mexception;
	@ViewInject(R.id.mimg)
	ImageView mimg;
	@ViewInject(R.id.lv_comment)
	PullToRefreshListView mlvComment;
	CourseRelevantAdapter mAdapter;
	/**
	 * Course id used by retry and pull-down reloads; it stays 0 until the id constructor or
	 * getRelatedCourses sets it.
	 */
	int mCourseid;
	/**
	 * The field holds the last list this instance's handler delivered, and item clicks read
	 * from it.
	 */
	List<CourseInfo> mCourses;
	Context mContext;
	private LayoutInflater inflater;
	/**
	 * True until a non-empty list has been shown; clearData sets it back to true, and callers read
	 * or override it through isInit and setInit.
	 */
	boolean isInit = true;
	/**
	 * Created on the first load and then reused for every later task.
	 */
	private MyHandler mHandle;
	 
	 private  UpdateCourseInfo mUpdateCourseInfo;

	/**
	 * 点击相关课程后更新课程信息的回调
	 *
	 */
	public interface UpdateCourseInfo {
		/**
		 * @param pCourseInfo 被点击的课程
		 */
		void updateCourse(CourseInfo pCourseInfo);

	}

	 @SuppressLint("HandlerLeak")
	 class MyHandler extends ContextHandler {

			public MyHandler(Context context) {
				super(context);
			}

			@Override
			public void handleMessage(Message msg) {
				dismissProgressDiaog();
				super.handleMessage(msg);
				switch (msg.what) {
				case NetworkConstants.NETWORKERROR:
					mll_net_error.setVisibility(View.VISIBLE);
					// The retry listener is replaced on each network error; a tap restarts the
					// load for the last requested course id.
					mbtn_click_retry.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showProgressDialog();
							getRelatedCourses(mCourseid);
						}
					});
					break;
				case NetworkConstants.FAILURE: 
					mll_net_error.setVisibility(View.GONE);
					// 贯穿到下一分支
				case NetworkConstants.EXCEPTION: 
					mll_net_error.setVisibility(View.GONE);
					break;
				case 100017:
					mll_net_error.setVisibility(View.GONE);
					// msg.obj should hold a List<CourseInfo>; a null or empty list shows the
					// empty panel and clears the rows.
					mCourses = (List<CourseInfo>) msg.obj;
					if (mCourses == null || mCourses.size() <= 0) {
						mll_net_empty.setVisibility(View.VISIBLE);
						mAdapter.getmCourses().clear();
						mAdapter.notifyDataSetChanged();
					} else {
						mll_net_empty.setVisibility(View.GONE);
						if (mCourses != null) {
							isInit = false;
							// Rows are copied into the adapter's own list rather than handing it
							// mCourses, then the adapter is told to redraw.
							mAdapter.getmCourses().clear();
							mAdapter.getmCourses().addAll(mCourses);
							mAdapter.notifyDataSetChanged();
						}
					}
					break;
				default:
					break;
				}
			}

		}
	/**
	 * Builds the view for a known course id; no layout exists until getView is called.
	 */
	public DetailRelevantView(Context context, int mCourseid) {
		super(context);
		this.mCourseid = mCourseid;
		init(context);
	}

	public DetailRelevantView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailRelevantView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	/**
	 * Keeps only the context and an inflater; the child views are bound later by getView.
	 */
	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
 
	/**
	 * Ends the pull-to-refresh animation of the list.
	 */
	final void  dismissProgressDiaog() {
		mlvComment.onRefreshComplete();
	}
  /**
   * Empties the shown rows and marks the view as not yet loaded, leaving mCourses and both panels
   * as they were.
   */
  public void clearData(){
	   isInit = true;
	   mAdapter.getmCourses().clear();
	   mAdapter.notifyDataSetChanged();
  }
	final void  showProgressDialog() {
		mlvComment.setRefreshing();
	}

	/**
	 * Stores the id for retries, hides any error panel, starts the loading animation and refresh
	 * state, then runs the task; getView must have been called so the fields are bound.
	 */
	public void getRelatedCourses(int mCourseid) {
		this.mCourseid = mCourseid;
		mll_net_error.setVisibility(View.GONE);
		showDialog();
		if(mHandle == null){
			mHandle = new MyHandler(getContext());
		}
		// The task gets the application context and reports its result by sending messages to
		// mHandle.
		new CourseInfoTask(OnlineEducationApplication.mApplication.getApplicationContext(), mCourseid).execute(new Handler[]{mHandle});
	}
	 
	private void getInitCommentView() {

		// 设置PullToRefresh下拉ListView的下拉刷新监听器
		mlvComment.setOnRefreshListener(
				new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The label is the current date and time in abbreviated form, set as the
						// last-updated text before the reload starts.
						String label = DateUtils.formatDateTime(
								mContext, System
										.currentTimeMillis(),
										DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 更新显示的下拉时间
						refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(
								label);
						showProgressDialog();
						getRelatedCourses(mCourseid);

					}

					// Pull-up is left empty, so there is no paging: the whole list is reloaded
					// only by pulling down.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});
	}
 
	@SuppressLint("InflateParams")
	public View getView() {
		// Inflated with no parent, so the caller must attach the returned view; injection binds
		// the annotated fields and the item-click method to views inside it.
		final View mView = inflater.inflate(R.layout.item_act_main_list, null); 
		ViewUtils.inject(this, mView);
		// mCourses is null before the first load; later loads fill the adapter through
		// getmCourses.
		mAdapter = new CourseRelevantAdapter(mContext, mCourses);
		
		mlvComment.setAdapter(mAdapter); 
	 
	 
		getInitCommentView();
		 
		return mView;
	

	}
	public boolean isInit() {
		return isInit;
	}
	// 相关课程点击监听
		@OnItemClick(R.id.lv_comment)
		public void onRelevantItemClick(AdapterView<?> pParent, View pView,
				int pPosition, long pId) {
			if(mUpdateCourseInfo!= null){
				// Positions count header rows, so the header count is subtracted: with one header,
				// the first course sits at position 1 and maps to index 0.
				mUpdateCourseInfo.updateCourse(mCourses.get(pPosition - ((ListView) pParent).getHeaderViewsCount()));
		    	  
			}
		}

		public void setInit(boolean isInit) {
			this.isInit = isInit;
		}

		public void setOnUpdateCourseInfo(UpdateCourseInfo mUpdateCourseInfo) {
			this.mUpdateCourseInfo = mUpdateCourseInfo; 
		}
		 
		 public void showDialog(){
				((AnimationDrawable) mimg.getBackground()).start();
				showProgressDialog();
		 }
}
