/*
 * Shows a pull-to-refresh list of teachers matching a search keyword, fetched in pages of 10 by
 * SearchTask2, and opens a teacher's details on tap. loadData stores the keyword, starts the
 * refreshing state and runs the task with a lazily created HandlerTeacherSearch. The handler
 * writes results back into this view's package-visible fields. isPullDownToRefresh tells that
 * handler whether to replace or append: pull-down reloads page 1, and pull-up asks for the page
 * after those already held. Nothing loads while the view is not shown.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.adapter.TeacherSearchAdapter;
import com.zendatec.oleducation.student.business.task.SearchTask2;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

/**
 * 搜索界面中筛选的教师展示界面
 */
public class TeacherSearchView extends LinearLayout implements
		AdapterView.OnItemClickListener {
	/**
	 * Starts true so that the first load replaces the list rather than appending to it.
	 */
	boolean isPullDownToRefresh = true;
	public View rootView;

	Context mContext;
	@ViewInject(R.id.mTeachersearch)
	PullToRefreshListView mTeachersearch;
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	TeacherSearchAdapter mTeacherSearchAdapter;
	/**
	 * Owned here but replaced or extended by the handler; item clicks index into it as well.
	 */
	List<TeacherInfo> userlist;
	/**
	 * Created on the first load and reused by later loads.
	 */
	private HandlerTeacherSearch mHandlerTeacherSearch;
	private String keyWord;

	public TeacherSearchView(Context context) {
		super(context);
		rootView = initView(context);
	}

	public TeacherSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = initView(context);
	}
	

	/**
	 * Called by the handler at the start of every message it receives.
	 */
	final void dismissProgressDiaog() {
		mTeachersearch.onRefreshComplete();
	}

	private void getInitCommentView() {
		mTeachersearch
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isPullDownToRefresh = true;
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-down always restarts from page 1 with the last keyword.
						loadData(getKeyWord(), 1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Makes the handler append. The page requested below rounds the held count
						// up to whole pages of 10 and adds one: 20 held gives (20+9)/10+1 = 3, and
						// 25 held gives 4. The handler sets Mode.BOTH only when userlist is
						// non-empty.
						isPullDownToRefresh = false;
						String label = DateUtils.formatDateTime(mContext,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// next page number, 10 items per page
												loadData(getKeyWord()
								, (userlist.size() + 10 - 1) / 10 + 1);
						System.out
						.println("kecheng88888888888888888888888888888888888888888");
							}
				});

	}

	private View initView(Context context) {
		this.mContext = context;
		// With this layout as the root, inflate attaches the layout to it and returns this same
		// view, so rootView is the view itself.
		View view = View.inflate(mContext, R.layout.layout_searchlist, this);

		// Injection must run before mTeachersearch is used, because it is the call that assigns
		// the annotated fields.
		ViewUtils.inject(this, view);
		if (mTeacherSearchAdapter == null) {
			mTeacherSearchAdapter = new TeacherSearchAdapter(mContext);
		}
		mTeachersearch.setAdapter(mTeacherSearchAdapter);
		getInitCommentView();
		return view;
	}

	private void showProgressDialog() {
		mTeachersearch.setRefreshing();
	}

	/**
	 * Holds the keyword of the last accepted loadData call; pulls reuse it.
	 */
	public String getKeyWord() {
		return keyWord;
	}

	/**
	 * Returns the topmost view of the hierarchy this view is attached to, as the framework expects.
	 */
	@Override
	public View getRootView() {
		return super.getRootView();
	}

	public void loadData(String keyWord, int num) {
		// When the view is not on screen the request is dropped and the stored keyword is left
		// unchanged.
		if (rootView.isShown()) {
			setKeyWord(keyWord);

			showProgressDialog();
			if (mHandlerTeacherSearch == null) {
				mHandlerTeacherSearch = new HandlerTeacherSearch(this, mContext);
			}
			System.out.println("讲师加载数据");
			// The 10 here is the page size that the pull-up page computation assumes; num counts
			// pages from 1.
			SearchTask2 mSearchTask2 = new SearchTask2(mContext, keyWord, 6, 10,
					num);
			mSearchTask2.execute(mHandlerTeacherSearch);
		}
	}

	/**
	 * Opens DetailTeacherACT with the tapped teacher serialized under "teacherInfo". With one
	 * header row, position 1 maps to userlist index 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		intent.setClass(mContext, DetailTeacherACT.class);
		// the pull-to-refresh list puts its header row before the teachers
		mBundle.putSerializable("teacherInfo", userlist.get(position - ((ListView) arg0).getHeaderViewsCount()));
		intent.putExtras(mBundle);
		mContext.startActivity(intent);
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

}
