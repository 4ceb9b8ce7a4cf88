/*
 * Lists the questions the user has raised, with a pull-to-refresh list, a button to raise a new
 * one, and panels for the empty and network-error states. The refresh listener records in
 * isPullDownToRefresh whether a pull down or a pull up started the load. loadData then runs a
 * RaiseQuestionTask whose reply reaches MyRaiseQuestionHandler. The handler uses that flag to
 * replace or extend faqlist, builds the adapter on the first non-empty result and sets the list
 * mode from the server total. A refresh is restarted on create, on restart, on pause and from the
 * retry button.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyRaiseQuestionAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.student.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.student.business.task.RaiseQuestionTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 
 * 类：MyRaiseQuestionACT
 * 功能描述：我提出的答疑列表
 */
public class MyRaiseQuestionACT extends BaseACT {

	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.answer_question_list)
	PullToRefreshListView answer_question_list; // 回答的列表
	@ViewInject(R.id.raise_question)
	TextView raise_question;

	@ViewInject(R.id.ll_net_error_myraisequestion_pull_refresh_list)
	LinearLayout ll_net_error;// 网络错误时的页面

	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;

	@ViewInject(R.id.ll_empty_myraisequestion_pull_refresh_list)
	LinearLayout ll_net_empty;// 空白页面
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;// 空白提示

	List<MyRaiseQuestion> faqlist;// 问题列表
	MyRaiseQuestionAdapter mMyRaiseQuestionAdapter;
	private MyRaiseQuestionHandler mMyRaiseQuestionHandler;

	/**
	 * True when the current load came from a pull down; the handler reads it to choose between
	 * replacing and appending faqlist.
	 */
	boolean isPullDownToRefresh = true;

	/**
	 * 
	 * 功能描述：消息handle
	 * 
	 */
	@SuppressLint("HandlerLeak")
	static class MyRaiseQuestionHandler extends ContextHandler {

		final MyRaiseQuestionACT activity;

		public MyRaiseQuestionHandler(MyRaiseQuestionACT activity,
				Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			// Stops the refresh spinner before looking at the reply.
			activity.dismissProgressDiaog();
			switch (msg.what) {
			// Code 100062 carries a ResponseMyRaiseQuestion.
			case 100062:

				// A successful reply clears a previous network-error state by hiding the error
				// panel and showing the list again.
				activity.ll_net_error.setVisibility(View.GONE);
				activity.answer_question_list.setVisibility(View.VISIBLE);

				ResponseMyRaiseQuestion responseMyRaiseQuestion = (ResponseMyRaiseQuestion) msg.obj;

				// Pull-down result: faqlist becomes the reply's list; pull-up result: the reply's
				// list is appended to faqlist.
				if (activity.isPullDownToRefresh) {
					activity.faqlist = responseMyRaiseQuestion.getFaqlist();
				}
				if (!activity.isPullDownToRefresh) {
					activity.faqlist.addAll(responseMyRaiseQuestion
							.getFaqlist());
				}

				// A null or empty faqlist after merging goes to the empty-panel branch.
				if (activity.faqlist != null && !activity.faqlist.isEmpty()) {
					activity.ll_net_empty.setVisibility(View.GONE);
					// The adapter is built once, on the first non-empty reply; later replies reuse
					// it through setFaqlist.
					if (activity.mMyRaiseQuestionAdapter == null) {
						activity.mMyRaiseQuestionAdapter = new MyRaiseQuestionAdapter(
								activity, activity.faqlist);
						System.out.println(activity.faqlist.toString());

					}
					activity.mMyRaiseQuestionAdapter.setFaqlist(activity.faqlist);
					// The adapter is bound to the list again on every non-empty reply.
					activity.answer_question_list.setAdapter(activity.mMyRaiseQuestionAdapter);   
					activity.mMyRaiseQuestionAdapter.notifyDataSetChanged();
					
					// Example: total 15 with 10 loaded enables both directions; once 15 are loaded
					// only pull-down remains.
					if (responseMyRaiseQuestion.getTotal() > activity.faqlist.size()) {
						activity.answer_question_list.setMode(Mode.BOTH);
					} else {
						activity.answer_question_list
								.setMode(Mode.PULL_FROM_START);
					}
				} else {
					// The empty panel is shown and the list hidden. A later non-empty success
					// hides the empty panel again and shows the list.
					activity.ll_net_empty.setVisibility(View.VISIBLE);
					activity.answer_question_list.setVisibility(View.GONE);
					activity.tv_empty_prompt.setText("您还没有提问");
				}

				break;
			// No connection: the error panel replaces the list until a successful reply hides it.
			case NetworkConstants.NETWORKERROR:
				activity.ll_net_error.setVisibility(View.VISIBLE);
				activity.answer_question_list.setVisibility(View.GONE);
				break;
			// Failures and exceptions only show a toast; the panels and the list keep their
			// current state.
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(activity.getApplicationContext(), "其他错误");
				break;
			case NetworkConstants.EXCEPTION:
				AppUtil.showToastText(activity.getApplicationContext(), "其他错误");
				break;
			}
		}
	}

	/**
	 * 功能描述：添加当前界面视图 
	 */
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_my_raise_question);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		showProgressDialog();
		getInitCommentView();

	}

	/**
	 * 功能描述:初始化视图
	 */
	private void initView() {
		top_title.setText("答疑");
		raise_question.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen, for example from RaiseQuestionACT, starts a new refresh and
		// attaches the listener again.
		showProgressDialog();
		getInitCommentView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing also starts a refresh and attaches the listener again.
		showProgressDialog();
		getInitCommentView();
	}

	/**
	 * 功能描述: 结束刷新状态
	 */
	final void dismissProgressDiaog() {
		answer_question_list.onRefreshComplete();
	}

	private void showProgressDialog() {
		answer_question_list.setRefreshing();
	}

	@OnClick({ R.id.top_backBtn, R.id.top_title, R.id.raise_question,
			R.id.btn_click_retry })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backBtn:
		case R.id.top_title:
			finish();
			break;
		case R.id.btn_click_retry:
			// Retry restarts the refresh without checking the connection; the reply decides which
			// panel shows.
			showProgressDialog();
			getInitCommentView();
			break;
		case R.id.raise_question:
			// Opens RaiseQuestionACT with no extras.
			AppUtil.startActivityWithExtras(MyRaiseQuestionACT.this,
					RaiseQuestionACT.class, null);
			break;

		default:
			break;
		}
	}

	/**
	 * 功能描述:下拉刷新上拉加载
	 */
	private void getInitCommentView() {
		answer_question_list
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// The flag is set before the request so the handler, which runs later,
						// knows to replace the list.
						isPullDownToRefresh = true;

						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						loadData(1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						// Cleared before the request so the reply is appended rather than
						// replacing the list.
						isPullDownToRefresh = false;

						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Next page from the loaded count, rounded up by the page size 10: 20
						// loaded give (20+9)/10+1 = 3.
						int start = (faqlist.size()
								+ 10 - 1)
								/ (10) + 1;

						loadData(start);
					}
				});
	}

	/*
	 * load数据
	 */
	public void loadData(int start) {

		// The handler is created on the first load and reused for every later one.
		if (null == mMyRaiseQuestionHandler) {
			mMyRaiseQuestionHandler = new MyRaiseQuestionHandler(this, this);
		}
		// Asks for 10 of the current user's raised questions at page start; the reply goes to
		// mMyRaiseQuestionHandler.
		RaiseQuestionTask raiseQuestionTask = new RaiseQuestionTask(this,
				OnlineEducationApplication.mApplication.getUseId(),
				10, start);
		raiseQuestionTask.execute(mMyRaiseQuestionHandler);

	}

}
