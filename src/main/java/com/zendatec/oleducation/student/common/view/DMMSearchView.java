/*
 * Shows search results of Courseware items in a pull-to-refresh list, ten per page, and opens
 * DetailBookACT for a tapped item. loadData stores the keyword, starts the refresh state and runs
 * a SearchTask2 whose reply arrives at HandlerDMMSearch. The handler ends the refresh and replaces
 * or extends dmmCourseInfolist according to isPullDownToRefresh. It then shows the list, the empty
 * panel or the network-error panel. Pull gestures call loadData again with the stored keyword.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.adapter.DMMSearchAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.business.task.SearchTask2;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * Serves as the item-click listener, registered by the handler once results have been shown.
 */
public class DMMSearchView extends LinearLayout implements OnItemClickListener {


	@ViewInject(R.id.lvDMMsearch)
	PullToRefreshListView mDMMsearch;
	Context  mContext;
	public View rootView;
	/**
	 * Every item loaded so far for the keyword; null before the first successful reply.
	 */
	List<Courseware> dmmCourseInfolist;
	DMMSearchAdapter mDMMSearchAdapter;
	private String keyWord;
	private HandlerDMMSearch mHandlerDMMSearch;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;		// 网络不可用时
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;		// 数据为空时
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;    // 数据为空的提示
	/**
	 * Set only by the two refresh listeners; it starts true, so the first reply replaces the list.
	 */
	boolean isPullDownToRefresh=true;
	
	public DMMSearchView(Context context,AttributeSet attrs) {
		super(context,attrs);
		rootView=initView(context);
	}
		
	public DMMSearchView(Context context) {
		super(context);
		// rootView is this view itself, because initView inflates into this view and returns it.
		rootView=initView(context);
	}
	
	
	final void dismissProgressDiaog() {
		mDMMsearch.onRefreshComplete();
		
	}
	
	
	private void getInitCommentView(){
		
		 mDMMsearch.setOnRefreshListener(new OnRefreshListener2<ListView>() {
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					isPullDownToRefresh=true;
					String label = DateUtils.formatDateTime(
							mContext, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					// Pull-down reloads from page 1, and with the flag true the reply replaces the
					// list.
					loadData(getKeyWord(), 1);

				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					isPullDownToRefresh=false;
					String label = DateUtils.formatDateTime(
							mContext, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
					// Asks for the page after those loaded, at ten per page: 10 items give (10 +
					// 9) / 10 + 1 = 2.
					loadData(getKeyWord(), ((dmmCourseInfolist.size() + 10 - 1) / 10) + 1);
					System.out.println("kecheng88888888888888888888888888888888888888888");

				}

			});	
	}
	
	private View initView(Context context){
		    mContext=context;
		    View view=View.inflate(mContext, R.layout.item_dmm_search, this);
		    // Must run before mDMMsearch is used, since it fills the @ViewInject fields.
		    ViewUtils.inject(this,view);
		    if (mDMMSearchAdapter==null) {
		    	mDMMSearchAdapter=new DMMSearchAdapter(mContext); 	
		    }
		    mDMMsearch.setAdapter(mDMMSearchAdapter);
		    getInitCommentView();
		    return view;
	}

	private void showProgressDialog() {
		mDMMsearch.setRefreshing();
	}


	public String getKeyWord() {
		return keyWord;
	}

	@Override
	public View getRootView() {
		// Returns the root of the view hierarchy this view is attached to.
		return super.getRootView();
	}

	public void loadData(String keyword, int pageNo) {
		// 先判断是否在显示，如果不显示就不加载数据
		if (rootView.isShown()) {
			setKeyWord(keyword);
			showProgressDialog();
			if (mHandlerDMMSearch ==null) {
				// Created on the first load and reused afterwards.
				mHandlerDMMSearch=new HandlerDMMSearch(this,mContext);
			}
			System.out.println("DMM加载数据");
			 // The page size of 10 matches the divisor in the pull-up page arithmetic.
			 new SearchTask2(mContext,keyword,3,10,pageNo).
			 execute(new Handler[] {mHandlerDMMSearch});
		}	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		intent.setClass(mContext, DetailBookACT.class);
		// the pull-to-refresh list puts its header row before the books
		bundle.putSerializable("courseware",dmmCourseInfolist.get(position - ((ListView) parent).getHeaderViewsCount()));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		
	}


	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * 功能：DMM搜索页的Handler
	 * 
	 */
	@SuppressLint("HandlerLeak")
	static class HandlerDMMSearch extends ContextHandler {

		final DMMSearchView dmmSearchView;
		public HandlerDMMSearch(DMMSearchView dmmSearchView, Context context) {
			super(context);
			this.dmmSearchView = dmmSearchView;
		}


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			dmmSearchView.dismissProgressDiaog();
			ResponseSearch rp;
			switch (msg.what) {
			// Success code for this search; msg.obj holds the ResponseSearch.
			case 100058:
				rp = (ResponseSearch) msg.obj;
				dmmSearchView.ll_net_error.setVisibility(GONE);
				// On pull-down or the first load, the reply's list becomes the shown list, even if
				// it is null.
				if (dmmSearchView.isPullDownToRefresh) {
					dmmSearchView.dmmCourseInfolist=rp.getDmmCourseInfolist();
				}
				// On pull-up the new page is added to what is already loaded; a missing page adds
				// nothing.
				if (!dmmSearchView.isPullDownToRefresh && rp.getDmmCourseInfolist() != null) {
					dmmSearchView.dmmCourseInfolist.addAll(rp.getDmmCourseInfolist());
				}
				// 判断是否存在记录
				if (dmmSearchView.dmmCourseInfolist != null 
						&& dmmSearchView.dmmCourseInfolist.size() != 0) {
					System.out.println("DMMSearchView-----------------------------");

					dmmSearchView.mDMMsearch.setVisibility(VISIBLE);
					dmmSearchView.ll_net_empty.setVisibility(GONE);
					dmmSearchView.mDMMSearchAdapter.setDmmsearchlist(dmmSearchView.dmmCourseInfolist);
					dmmSearchView.mDMMSearchAdapter.notifyDataSetChanged();
					// Taps open items only after a non-empty result.
					dmmSearchView.mDMMsearch.setOnItemClickListener(dmmSearchView);
					// If the server has more than is loaded, pull-up stays on (total 30, loaded 20
					// gives BOTH); otherwise only pull-down remains.
					if (rp.getTotal() > dmmSearchView.dmmCourseInfolist.size()) {
						dmmSearchView.mDMMsearch.setMode(Mode.BOTH);
					} else {
						dmmSearchView.mDMMsearch.setMode(Mode.PULL_FROM_START);
					}

				} else {// 获取不到时显示--无内容提示
					dmmSearchView.mDMMsearch.setVisibility(GONE);
					dmmSearchView.ll_net_empty.setVisibility(VISIBLE);
					dmmSearchView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				}

				break;

			case NetworkConstants.FAILURE:
				// A failed search hides the error panel and shows the not-found prompt in place of
				// the list.
				dmmSearchView.ll_net_error.setVisibility(GONE);
				dmmSearchView.mDMMsearch.setVisibility(GONE);
				dmmSearchView.ll_net_empty.setVisibility(VISIBLE);
				dmmSearchView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				break;
			
			// A network failure shows a toast and the error panel in place of the list, and leaves
			// the empty panel as it was.
			case NetworkConstants.NETWORKERROR:
				// 显示网络不可用
				AppUtil.showToastText(dmmSearchView.mContext, "网络连接失败，请检测网络！");
				// The error panel becomes visible here; the result branches hide it again.
				dmmSearchView.mDMMsearch.setVisibility(GONE);
				dmmSearchView.ll_net_error.setVisibility(VISIBLE);
				break;

			
			}
		}
	}
}
