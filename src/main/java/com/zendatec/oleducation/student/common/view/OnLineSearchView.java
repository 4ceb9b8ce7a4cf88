/*
 * Searches online courses by keyword and shows the results in a pull-to-refresh list. loadData
 * stores the keyword, shows the refreshing header and runs SearchTask2 for a page of ten. Replies
 * go to a SearchHandler created on first use, which fills onlineCourseInfolist and the adapter and
 * switches between the list, empty and error layouts. SearchRefreshListener reuses the stored
 * keyword and sets isPullDownToRefresh, so the handler knows whether to replace the list or append
 * to it.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.OnLineSearchAdapter;
import com.zendatec.oleducation.student.business.task.SearchTask2;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;

import java.util.List;

public class OnLineSearchView extends LinearLayout implements
		OnItemClickListener {
	OnLineSearchAdapter mOnLineSearchAdapter;
	Context mContext;
	/**
	 * Holds what initView returns; because inflate attaches the layout to this view, that is this
	 * view itself.
	 */
	public View rootView;// 缓存的根view
	private String keyWord;
	private SearchHandler mHandlerOnLineSearch;
	/**
	 * True makes the next search reply replace onlineCourseInfolist; false makes it append.
	 */
	boolean isPullDownToRefresh = true;

	/**
	 * Stays null until a search reply arrives; pull-up paging reads its size, so it relies on an
	 * earlier reply having set it.
	 */
	List<OnlineCourseInfo> onlineCourseInfolist;

	@ViewInject(R.id.pl_title_onlinesearch)
	PullToRefreshListView mOnLinesearch;

	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;

	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;

	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;

	public String getKeyWord() {
		return keyWord;
	}

	public OnLineSearchView(Context context) {
		super(context);
		rootView = initView(context);
	}

	public OnLineSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = initView(context);
	}

	final void dismissProgressDiaog() {
		mOnLinesearch.onRefreshComplete();
	}

	private void getInitCommentView() {
		mOnLinesearch.setOnRefreshListener(new SearchRefreshListener(this));
	}

	@Override
	public View getRootView() {
		// Returns the topmost view of the hierarchy, as the framework expects.
		return super.getRootView();
	}

	private View initView(Context context) {
		// 用根View完成初始化
		mContext = context;

		View rootView = View.inflate(mContext,
				R.layout.cp_title_onlinesearch_layout, this);
		ViewUtils.inject(this, rootView);

		if (mOnLineSearchAdapter == null) {
			mOnLineSearchAdapter = new OnLineSearchAdapter(mContext);
		}
		mOnLinesearch.setAdapter(mOnLineSearchAdapter);
		getInitCommentView();
		return rootView;
	}

	private void showProgressDialog() {
		mOnLinesearch.setRefreshing();
	}

	// 加载数据
	public void loadData(String keyword, int sumpage) {
		// Nothing happens while the view is not on screen, not even storing the keyword.
		if (rootView.isShown()) {
			setKeyWord(keyword);
			showProgressDialog();
			// The handler is created once and reused by all later searches from this view.
			if (mHandlerOnLineSearch == null) {
				mHandlerOnLineSearch = new SearchHandler(this, mContext);
			}
			System.out.println("直播加载数据");
			new SearchTask2(mContext, keyword, 2,
					10, sumpage).execute(
					new Handler[] { mHandlerOnLineSearch });
		}
	}

	/**
	 * Shows the tapped position as a toast; SearchHandler registers this view as the item listener
	 * once results arrive.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		AppUtil.showToastText(mContext, pos + "");
	}

	public void setKeyWord(String keyword) {
		this.keyWord = keyword;
	}

}
