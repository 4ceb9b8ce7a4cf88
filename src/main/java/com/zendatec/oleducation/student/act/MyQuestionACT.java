/*
 * Lists the user's questions in a pull-to-refresh list and opens a question's detail screen when a
 * row is tapped. Each resume builds a new adapter, attaches the refresh listener and starts a
 * refresh. A pull down asks getAllQuestion for page 1 and a pull up for the page after those
 * already loaded. QuestionsTask replies as a Message to MyHandleCourseware, which writes the
 * shared myQuestions and responseQuestions fields, hands the list to the adapter, toggles the
 * empty and network-error panels, and turns pull-up on or off from the server total. The retry
 * button hides the error panel and starts a new refresh when a connection exists.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyQuestionAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseQuestions;
import com.zendatec.oleducation.student.business.task.QuestionsTask;
import com.zendatec.oleducation.student.entity.Question;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.NetworkUtils;

import java.util.List;

/**
 * 
 * 类：MyQuestionACT 功能描述：我的答疑界面
 * 
 * 
 */
public class MyQuestionACT extends BaseACT {

	@ViewInject(R.id.refreshList)
	PullToRefreshListView refreshList;// 答疑记录列表
	@ViewInject(R.id.top_title)
	TextView mToptitle;
	@ViewInject(R.id.top_backBtn)
	ImageView mtopbackBtn;
	@ViewInject(R.id.ll_net_error_myquestion_pull_refresh_list)
	LinearLayout mneterrorMyQuestion;
	@ViewInject(R.id.btn_click_retry)
	Button mbtn_click_retry;
	@ViewInject(R.id.ll_empty_myquestion_pull_refresh_list)
	LinearLayout memptyMyQuestion;

	@ViewInject(R.id.text_prompt)
	TextView mtext_prompt;

	MyQuestionAdapter mMyQuestionAdapter;
	/**
	 * Questions shown; after a pull-down reply this is the reply's own list, and later pull-up
	 * replies append to it.
	 */
	List<Question> myQuestions;
	/**
	 * Most recent reply from QuestionsTask, kept on the activity for the handler's total check.
	 */
	ResponseQuestions responseQuestions;

	/**
	 * 
	 * 功能描述：消息handle
	 * 
	 */
	@SuppressLint("HandlerLeak")
	static class MyHandleCourseware extends ContextHandler {

		final MyQuestionACT activity;

		public MyHandleCourseware(MyQuestionACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the refresh state before any branch, so the spinner stops even when the reply
			// is an error.
			activity.dismissProgressDiaog();
			switch (msg.what) {
			// Code 100028 carries a ResponseQuestions.
			case 100028:
				activity.responseQuestions = (ResponseQuestions) msg.obj;
				// getQuestionlist() is dereferenced before any null check, so the response and its
				// list must be non-null here. The empty panel is shown for an empty result that is
				// not a pull-up page, and hidden otherwise.
				if (activity.responseQuestions.getQuestionlist().size() == 0
						&& !activity.refreshList.isFooterShown()) {
					activity.mtext_prompt.setText(activity
							.getString(R.string.tips_pulltorefresh_myquestion));
					activity.memptyMyQuestion.setVisibility(View.VISIBLE);
				} else {
					activity.memptyMyQuestion.setVisibility(View.GONE);
				}
				// Header side: the list is replaced by the new page; footer side: the new page is
				// appended to the existing list.
				if (activity.refreshList.isHeaderShown()) {
					activity.myQuestions = activity.responseQuestions
							.getQuestionlist();
				} else if (activity.refreshList.isFooterShown()) {

					activity.myQuestions.addAll(activity.responseQuestions
							.getQuestionlist());
				}
				activity.mMyQuestionAdapter
						.setQuestionList(activity.myQuestions);
				activity.mMyQuestionAdapter.notifyDataSetChanged();

				// Pull-up stays on only while the total exceeds the loaded count: total 12 with 10
				// loaded gives BOTH, and once the next page brings the count to 12 the mode falls
				// back to pull-down only.
				if (activity.responseQuestions != null
						&& activity.myQuestions != null) {
					if (activity.responseQuestions.getTotal() > activity.myQuestions
							.size()) {
						activity.refreshList.setMode(Mode.BOTH);
					} else {
						activity.refreshList.setMode(Mode.PULL_FROM_START);
					}
					activity.refreshList.onRefreshComplete();
				}

				break;
			// No connection: the error panel with its retry button is shown.
			case NetworkConstants.NETWORKERROR:
				activity.refreshList.onRefreshComplete();
				activity.mneterrorMyQuestion.setVisibility(View.VISIBLE);
				break;
			case NetworkConstants.FAILURE:
				activity.refreshList.onRefreshComplete();
				activity.mneterrorMyQuestion.setVisibility(View.VISIBLE);
				Toast.makeText(activity.instance,
						activity.getString(R.string.other_error), 1).show();
			case NetworkConstants.EXCEPTION:
				activity.refreshList.onRefreshComplete();
				activity.mneterrorMyQuestion.setVisibility(View.VISIBLE);
				Toast.makeText(activity.instance,
						activity.getString(R.string.other_error), 1).show();
				break;
			}
		}
	}

	/**
	 * 功能描述：添加当前界面视图
	 */
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_myquestion);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every return to the foreground, so each visit rebuilds the adapter and restarts
		// the refresh.
		initView();
		initData();

	}

	/**
	 * 功能描述：初始化消息handle
	 */
	private void initData() {
		// The handler is created once and reused across resumes.
		if (mHandleCourseware == null) {
			mHandleCourseware = new MyHandleCourseware(MyQuestionACT.this,
					MyQuestionACT.this);
		}

	}

	/**
	 * 功能描述：初始化视图
	 */
	private void initView() {
		mToptitle.setText(getString(R.string.myquestion));
		// A new adapter is made on each call, replacing the one bound on the previous resume.
		mMyQuestionAdapter = new MyQuestionAdapter(instance);
		refreshList.setAdapter(mMyQuestionAdapter);
		getInitCommentView();
		showProgressDialog();
	}

	/**
	 * 功能描述：显示刷新状态
	 */
	private void showProgressDialog() {
		refreshList.setRefreshing();

	}

	/**
	 * 作用：网络请求出错时，重新点击的事件
	 * 
	 * @param v
	 */
	@OnClick(R.id.btn_click_retry)
	public void retryClick(View v) {
		// 先判断是否有网络，有网络时才重新刷新
		int net_status = NetworkUtils.getNetworkType(instance);
		// Retries only when getNetworkType reports a connection, that is, anything but -1;
		// otherwise the error panel stays visible.
		if (net_status != -1) {
			mneterrorMyQuestion.setVisibility(View.GONE);
			// Restarting the refresh makes the refresh listener send the request again.
			showProgressDialog();
		}
	}

	/** A tapped row opens its question's thread; getItemAtPosition skips the pull-to-refresh header. */
	@OnItemClick(R.id.refreshList)
	public void openQuestion(AdapterView<?> parent, View view, int position, long id) {
		// The tapped Question is passed to QuestionInformationACT under the extra key "question";
		// this putExtra call compiles only because Question is Serializable or Parcelable.
		startActivity(new Intent(instance, QuestionInformationACT.class).putExtra("question", (Question) parent.getItemAtPosition(position)));
	}

	/**
	 * 功能描述：关闭当前页面
	 * 
	 * @param v
	 */
	@OnClick({ R.id.top_backBtn, R.id.top_title })
	public void top_backBtnOnClick(View v) {
		// Both the back button and the title close the screen.
		finish();
	}

	/**
	 * 描述: 结束刷新状态
	 */
	final void dismissProgressDiaog() {
		refreshList.onRefreshComplete();
	}

	/**
	 * 描述: 下拉刷新上拉加载
	 */
	private void getInitCommentView() {
		refreshList
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// A pull down always reloads from page 1.
						getAllQuestion(1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Next page from the loaded count, rounded up by the page size 10: with 10
						// questions loaded it is (10+9)/10+1 = 2.
						int start = (myQuestions.size()
								+ 10 - 1)
								/ (10) + 1;

						getAllQuestion(start);

					}
				});
	}

	private MyHandleCourseware mHandleCourseware;

	/**
	 * 功能描述：获得我的答疑记录
	 * 
	 * @param startLimt
	 *            页码
	 */
	public void getAllQuestion(int startLimt) {
		// Delegates to getInit with the same page number.
		getInit(startLimt);
	}

	public void getInit(int start) {
		// Asks for 10 of the current user's questions at the given page; the reply goes to
		// mHandleCourseware.
		new QuestionsTask(OnlineEducationApplication.mApplication
				.getApplicationContext(), OnlineEducationApplication
				.mApplication.getUseId(), 10, start)
				.execute(mHandleCourseware);
	}

}
