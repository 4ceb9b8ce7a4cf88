/*
 * Shows the courseware related to one course id in a pull-to-refresh list and reports a tapped
 * item through UpdateCourseware. getView must be called first: it inflates and injects the widgets
 * and creates the adapter. getRelatedCourses then runs a CoursewareTask whose reply goes to
 * mHandle. mHandle refills the adapter's list and switches between the list, empty and error
 * panels. isInit stays true until a non-empty result arrives, and clearData sets it back.
 * Pull-down repeats the load, and pull-up does nothing.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.zendatec.oleducation.student.adapter.WareCourseRelevantAdapter;
import com.zendatec.oleducation.student.business.task.CoursewareTask;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class WareDetailRelevantView extends View {

	/**
	 * Created in getView; the handler clears and refills the adapter's own course list rather than
	 * replacing the adapter.
	 */
	WareCourseRelevantAdapter mAdapter;
	private LayoutInflater inflater;
	Context mContext;
	/**
	 * The last list received from the task, which is what item clicks index into.
	 */
	List<Courseware> mCourseware;
	@ViewInject(R.id.mlvComment)
	PullToRefreshListView mlvComment;
	/**
	 * Set only by the (Context, int) constructor; the other constructors leave it 0.
	 */
	private int courseid;
	@ViewInject(R.id.mbtn_click_retry)
	Button mbtn_click_retry;
	/** 初始化 */
	boolean isInit = true;

	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;

	@ViewInject(R.id.ll_net_error)
	View mll_net_error;

	@ViewInject(R.id.ll_net_empty)
	View mll_net_empty;

	@ViewInject(R.id.mexception)
	TextView mexception;

	@ViewInject(R.id.mimg)
	ImageView mimg;

	/**
	 * Optional listener; taps are ignored while it is null.
	 */
	private UpdateCourseware mUpdateCourseware;

	public WareDetailRelevantView(Context context, int courseid) {
		super(context);
		this.courseid = courseid;
		init(context);
	}

	/**
	 * Leaves courseid at 0.
	 */
	public WareDetailRelevantView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WareDetailRelevantView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	final void dismissProgressDiaog() {
		mlvComment.onRefreshComplete();
	}

	private void getInitCommentView() {
		mlvComment
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						getRelatedCourses();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						
					}

				});

	}

	/**
	 * Stores only the context and inflater; the widget fields stay null until getView injects
	 * them.
	 */
	private void init(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	final void showProgressDialog() {
		mlvComment.setRefreshing();
	}

	/**
	 * Needs getView to have run first, since it uses mAdapter. Setting isInit tells callers the
	 * data must be loaded again.
	 */
	public void clearData() {
		isInit = true;
		mAdapter.getmCourses().clear();
		mAdapter.notifyDataSetChanged();
	}

	private ContextHandler mHandle = new ContextHandler(mContext) {

		@Override
		public void handleMessage(Message msg) {
			// Stops the list's refreshing state before any message is handled.
			dismissProgressDiaog();
			super.handleMessage(msg);
			switch (msg.what) {

			case 100017:
				mlvComment.setVisibility(View.VISIBLE);
				mll_net_error.setVisibility(View.GONE);

				// Item clicks in onRelevantItemClick index into this instance's list rather than the
				// adapter's copy.
				mCourseware = (List<Courseware>) msg.obj;

				// A non-empty result hides the empty panel, copies the items into the adapter's
				// list and marks the view as loaded.
				if (mCourseware != null && mCourseware.size() > 0) {
					mll_net_empty.setVisibility(View.GONE);
					if (mCourseware != null) {
						isInit = false;
						mAdapter.getmCourses().clear();
						mAdapter.getmCourses().addAll(mCourseware);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// A null or empty result shows the empty panel and drops any rows from an
					// earlier load, while isInit keeps its value.
					mll_net_empty.setVisibility(View.VISIBLE);
					mAdapter.getmCourses().clear();
					mAdapter.notifyDataSetChanged();
				}
				break;
			// FAILURE continues into the EXCEPTION case below, which applies the same visibility
			// changes.
			case NetworkConstants.FAILURE:
				mlvComment.setVisibility(View.GONE);
				mll_net_error.setVisibility(View.VISIBLE);
			case NetworkConstants.EXCEPTION:
				mlvComment.setVisibility(View.GONE);
				mll_net_error.setVisibility(View.VISIBLE);
				break;
			case NetworkConstants.NETWORKERROR:
				mll_net_error.setVisibility(View.VISIBLE);
				mlvComment.setVisibility(View.GONE);
				// The retry button is given a listener only after a network error, and its click
				// puts the list into its refreshing state.
				mbtn_click_retry.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						 showProgressDialog();
					}
				});
				
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Resets to the list panel before loading, and runs the task with the application context and
	 * the stored courseid.
	 */
	public void getRelatedCourses() {
		mll_net_error.setVisibility(View.GONE);
		mlvComment.setVisibility(View.VISIBLE);
		// Starts both the mimg animation and the list's refreshing header.
		showDialog();
		CoursewareTask mCoursewareTask = new CoursewareTask(
				OnlineEducationApplication.mApplication
						.getApplicationContext(), courseid);
		mCoursewareTask.execute(mHandle);
	}

	/**
	 * Each call inflates a new, unattached tree and rebinds every injected field to it, so the
	 * caller must add the returned view to a layout. The adapter receives mCourseware, which is
	 * null unless a result has already arrived.
	 */
	public View getView() {
		View root = inflater.inflate(R.layout.layout_wareinfo_comment, null);
		ViewUtils.inject(this, root);
		mAdapter = new WareCourseRelevantAdapter(mContext, mCourseware);
		mlvComment.setAdapter(mAdapter);
		tv_empty_prompt.setText("当前书籍暂无相关信息");
		getInitCommentView();
		return root;
	}

	public boolean isInit() {
		return isInit;
	}

	/**
	 * Bound to the list by the ViewUtils.inject call in getView. It passes the item at the raw
	 * clicked position of the last received list to the listener.
	 */
	@OnItemClick(R.id.mlvComment)
	public void onRelevantItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (mUpdateCourseware != null) {
			mUpdateCourseware.updateCourseware(mCourseware.get(position));
		}
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

	public void setOnUpdateCourseInfo(UpdateCourseware mUpdateCourseware) {
		this.mUpdateCourseware = mUpdateCourseware;
	}

	public void showDialog() {
		// mimg's background must be an AnimationDrawable, or this cast throws ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) mimg.getBackground();
		anim.start();
		showProgressDialog();

	}

	/**
	 * Callback that receives the courseware the user tapped in the related list.
	 */
	public interface UpdateCourseware {

		public void updateCourseware(Courseware mCourseware);
	}
}
