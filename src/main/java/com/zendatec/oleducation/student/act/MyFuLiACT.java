/*
 * Shows the user's prizes in a pull-to-refresh grid, ten per page. A pull down or pull up on the
 * grid calls getMyFuli with a page number, which runs a FuliTask whose reply comes back as a
 * Message to MyHandleMyFuLi. The handler ends the refresh state, clears mListmyFuli on a pull-down
 * result or keeps it on a pull-up result, adds the new prizes and tells the adapter. It then
 * enables pull-up only while the server total exceeds what is loaded. mListmyFuli is created once
 * in initView and afterwards only cleared and refilled, never reassigned.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.MyFuliAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.student.business.task.FuliTask;
import com.zendatec.oleducation.student.entity.Prize;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：MyFuLiACT
 * 功能描述：我的福利列表
 */
public class MyFuLiACT extends BaseACT {

	@ViewInject(R.id.gv_myfuli)
	PullToRefreshGridView gv_myfuli;
	@ViewInject(R.id.btn_back)
	ImageView btn_back;

	@ViewInject(value = R.id.tv_mywelfare_bianji)
	TextView mtvEdit;

	/**
	 * Loaded prizes for the activity's whole life; emptied when a pull-down reply arrives and
	 * extended by each reply.
	 */
	List<Prize> mListmyFuli;

	MyFuliAdapter fuliAdapter;

	/**
	 * 
	 * 功能描述：消息handle
	 * 
	 */
	@SuppressLint("HandlerLeak")
	static class MyHandleMyFuLi extends ContextHandler {

		/**
		 * Strong reference to the activity; every reply is applied directly to its views and list.
		 */
		final MyFuLiACT activity;

		public MyHandleMyFuLi(MyFuLiACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Ends the pull-to-refresh state before any branch, so the spinner stops on error
			// replies too.
			activity.dismissProgressDiaog();
			switch (msg.what) {
			// Code 100037 carries the ResponseMyFuli; a null payload leaves the grid and its mode
			// unchanged.
			case 100037:
				ResponseMyFuli mResponseQuestions = (ResponseMyFuli) msg.obj;
				if (mResponseQuestions != null) {

					List<Prize> myQuestions = mResponseQuestions.getPrizelist();
					// A header-side refresh asked for page 1, so old prizes are dropped before the
					// new page is added; a footer-side result keeps them and only appends.
					if (activity.gv_myfuli.isHeaderShown()) {
						activity.mListmyFuli.clear();
					} else if (activity.gv_myfuli.isFooterShown()) {

					}
					if (myQuestions != null && myQuestions.size() > 0) {
						activity.mListmyFuli.addAll(myQuestions);
					}
					activity.fuliAdapter.notifyDataSetChanged();

					// Pull-up stays on only while the server reports more prizes than are loaded:
					// total 25 with 20 loaded gives BOTH, total 20 with 20 loaded gives pull-down
					// only.
					if (mResponseQuestions.getTotal() > activity.mListmyFuli
							.size()) {
						activity.gv_myfuli.setMode(Mode.BOTH);
					} else {
						activity.gv_myfuli.setMode(Mode.PULL_FROM_START);
					}

				}
				break;

			case NetworkConstants.FAILURE:
				Toast.makeText(activity.instance, "其他错误", 1).show();
			case NetworkConstants.EXCEPTION:
				Toast.makeText(activity.instance, "其他错误", 1).show();
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * 功能描述：初始化视图
	 */
	private void initView() {
		// The refresh listener is attached before setRefreshing, because the library reports the
		// refresh it starts through that listener, and the listener is what sends the first
		// request.
		getInitCommentView();
		showProgressDialog();
		mListmyFuli = new ArrayList<Prize>();
		fuliAdapter = new MyFuliAdapter(instance, mListmyFuli);
		gv_myfuli.setAdapter(fuliAdapter);
	}

	final void dismissProgressDiaog() {
		gv_myfuli.onRefreshComplete();
	}

	private void showProgressDialog() {
		gv_myfuli.setRefreshing();
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_myfuli);
	}

	/**
	 * 描述: 下拉刷新上拉加载
	 */
	private void getInitCommentView() {
		gv_myfuli
				.setOnRefreshListener(new OnRefreshListener2<GridView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Stamps the header's last-updated label with the current date and time.
						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull down always reloads from page 1.
						getMyFuli((1));

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						String label = DateUtils.formatDateTime(instance,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Next page from the loaded count, rounded up by the page size 10: 20
						// items give (20+9)/10+1 = 3, and 15 items give (15+9)/10+1 = 3 too, so a
						// partly filled page counts as a full one.
						int start = (mListmyFuli.size() + 10 - 1)
								/ (10) + 1;

						getMyFuli(start);

					}
				});

	}

	private MyHandleMyFuLi myHandleMyFuLi;

	/**
	 * 描述: 获取我的福利
	 * 
	 * @param pageNo
	 */
	public void getMyFuli(int pageNo) {
		// Created on the first request and reused for every later one.
		if (myHandleMyFuLi == null) {
			myHandleMyFuLi = new MyHandleMyFuLi(this, instance);
		}
		// Requests 10 prizes per page, the same 10 the pull-up page formula divides by.
		new FuliTask(OnlineEducationApplication.mApplication
				.getApplicationContext(), 0, 10, pageNo).execute(myHandleMyFuLi);

	}

	/**
	 * Both the back button and the address title close the screen.
	 */
	@OnClick({ R.id.btn_back, R.id.tv_receiveraddresstitle })
	public void onClick(View v) {
		finish();
	}
}
