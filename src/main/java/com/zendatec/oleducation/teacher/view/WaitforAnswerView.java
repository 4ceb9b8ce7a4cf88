/*
 * Shows the teacher's unanswered questions in a paged pull-to-refresh list inside this
 * LinearLayout. initView inflates the layout into the view, binds the annotated fields and creates
 * a handler and adapter over waitforanswerquestionlist. initData then starts the refreshing state
 * and attaches the pull listeners. Each pull sets ispulldownRefreshing and mPageNo, then calls
 * loadData, which runs WaitAnswerTask with a page size of 10 and posts the result to
 * WaitforAnswerHandler. The handler replaces or appends rows, sets the pull mode from the returned
 * total, and sends that total to the handler supplied by the caller, tagged WAIT_FOR_ANSWER.
 */
package com.zendatec.oleducation.teacher.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.adapter.WaitforAnswerAdapter;
import com.zendatec.oleducation.teacher.business.entity.QuestionDetail;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetWaitforAnswer;
import com.zendatec.oleducation.teacher.task.WaitAnswerTask;

import java.util.ArrayList;
import java.util.List;

public class WaitforAnswerView extends LinearLayout {
	@ViewInject(R.id.wait_for_answer_question_listview)
	PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.network_error_view)
	View mllNetError;// 网络错误
	@ViewInject(R.id.ll_nodata_answer)
	View mllEmpty;// 没有数据
	/**
	 * 加载成功后用于通知外部更新问题个数的Handler
	 */
	Handler mHandler;
	/**
	 * The Message.what value sent to mHandler after each successful load, with the total carried
	 * as obj.
	 */
	public static final int WAIT_FOR_ANSWER = 1;
	private WaitforAnswerHandler mWaitforAnswerHandler;
	public WaitforAnswerAdapter mWaitforAnswerAdapter;
	List<QuestionDetail> waitforanswerquestionlist = new ArrayList<QuestionDetail>();
	Context mContext;
	/**
	 * True when the next response should replace the list and false when it should be appended; it
	 * also decides whether a failure rolls back mPageNo.
	 */
	boolean ispulldownRefreshing = true;// 默认的是下拉刷新
	int mPageNo = 1;
	/**
	 * The total count from the latest successful response; it stops further pull-ups and chooses
	 * the pull mode.
	 */
	int total;
	public WaitforAnswerView(Context context, Handler mRadioGroupHandler) {
		super(context);
		this.mHandler = mRadioGroupHandler;
		initView(context);
		initData();
	}

	public WaitforAnswerView(Context context, AttributeSet attrs,
			Handler mRadioGroupHandler) {
		super(context, attrs);
		this.mHandler = mRadioGroupHandler;
		initView(context);
		initData();
	}

	/**
	 * Only passes its arguments to the superclass; the inflation, adapter and listener setup done
	 * by the other two constructors does not run here.
	 */
	public WaitforAnswerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 取消滚动条
	 */
	final void dismissProgressDiaog() {
		mPullToRefreshListView.onRefreshComplete();
	}
	
	/**
	 * 设置下拉刷新和上拉加载的监听
	 */
	private void getInitCommentView() {
	
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						ispulldownRefreshing = true;
						// 下拉刷新
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						mPageNo = 1;
						loadData(mPageNo);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						ispulldownRefreshing = false;
						// Stops when every question is already loaded. With a total of 23, a list
						// holding 20 rows loads page 3, but once it holds 23 a pull-up only shows
						// the toast and stops the spinner without a request.
						if (waitforanswerquestionlist.size() >= total) {
							AppUtil.showToastText(mContext, mContext
									.getString(R.string.nomore_data));
							dismissProgressDiaog();
							return;
						}

						// 上拉刷新
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// The page advances before the request; the handler moves it back if the
						// request fails.
						mPageNo = mPageNo + 1;
						loadData(mPageNo);

					}
				});
	}

	/**
	 * 初始化数据 
	 */
	private void initData() {
		// Enters the refreshing state first and then attaches the pull listeners; no request is
		// sent here directly.
		showProgressDialog();
		getInitCommentView();
	}

	/**
	 * 初始化控件
	 */
	private void initView(Context mContext) {
		this.mContext = mContext;
		View rootView = LayoutInflater.from(mContext)
				.inflate(R.layout.teacher_wait_for_answer_question_view, this);
		// Fills the @ViewInject fields, which are null until this runs, so it has to come before
		// setAdapter below.
		ViewUtils.inject(this, rootView);
		// The handler and adapter are created only if absent; the adapter wraps the same
		// waitforanswerquestionlist instance that the handler fills.
		if (this.mWaitforAnswerHandler == null) {
			mWaitforAnswerHandler = new WaitforAnswerHandler(mContext);
		}
		if (this.mWaitforAnswerAdapter == null) {
			mWaitforAnswerAdapter = new WaitforAnswerAdapter(mContext,waitforanswerquestionlist);
		}
		mPullToRefreshListView.setAdapter(mWaitforAnswerAdapter);
	}

	private void showProgressDialog() {
		mPullToRefreshListView.setRefreshing();
	}
	public void loadData(int pageno){
		showProgressDialog();
		// Requests page pageno, with 10 items per page, for the current user; the result arrives
		// at mWaitforAnswerHandler.
		new WaitAnswerTask(mContext, OnlineEducationApplication.mApplication.getUseId(), 2, 10, pageno).execute(mWaitforAnswerHandler);
	}

	@SuppressLint("HandlerLeak")
	class WaitforAnswerHandler extends ContextHandler {

		public WaitforAnswerHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 30000:
				// A success hides both the empty and error views before the data is merged.
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				mllEmpty.setVisibility(View.GONE);
				mllNetError.setVisibility(View.GONE);
				ResponseGetWaitforAnswer mGetWaitforAnswer = (ResponseGetWaitforAnswer) msg.obj;
				total=mGetWaitforAnswer.getTotal();
				// More than 10 questions means more than one page of 10, so pull-up is enabled;
				// for example, a total of 10 allows only pull-down, while 11 allows both.
				if (total>10) {
					mPullToRefreshListView.setMode(Mode.BOTH);
				}else {
					mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
				}
				// A pull-down response replaces the list; a pull-up response is appended to it.
				if (ispulldownRefreshing) {
					waitforanswerquestionlist.clear();
				}
				waitforanswerquestionlist.addAll(mGetWaitforAnswer.getFaqlist());
				// When the list is still empty after the merge, the empty view is shown.
				if (waitforanswerquestionlist.isEmpty()) {
					mPullToRefreshListView.setVisibility(View.GONE);
					mllEmpty.setVisibility(View.VISIBLE);
				}else{
					mWaitforAnswerAdapter.notifyDataSetChanged();				
				}
				// Reports the total to the outside handler on every successful load, even when the
				// list ends up empty.
				Message message=new Message();
				message.what=WaitforAnswerView.WAIT_FOR_ANSWER;
				message.obj=total;
				mHandler.sendMessage(message);
				break;
			case 100003:// 网络异常
				// After a failed pull-up the page steps back, for example from 3 to 2, so the next
				// pull-up asks for page 3 again; a failed pull-down leaves the page at 1.
				if (!ispulldownRefreshing) mPageNo = mPageNo - 1;
				mPullToRefreshListView.setVisibility(View.GONE);
				mllNetError.setVisibility(View.VISIBLE);
				break;
			// Codes 100005 and 100006 keep the list visible and only show a toast, unlike 100003,
			// which swaps in the error view.
			case 100005:
				if (!ispulldownRefreshing) mPageNo = mPageNo - 1;
				AppUtil.showToastText(WaitforAnswerView.this.mContext, "其他错误");
				break;
			case 100006:
				if (!ispulldownRefreshing) mPageNo = mPageNo - 1;
				AppUtil.showToastText(WaitforAnswerView.this.mContext, "其他错误");
				break;
			default:
				break;
			}
			// The spinner is stopped for every message.
			dismissProgressDiaog();
		}
	}

}
