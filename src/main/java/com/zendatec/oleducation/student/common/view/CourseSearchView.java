/*
 * Shows course search results in a pull-to-refresh list, ten per page, and opens DetailCourseACT
 * for a tapped course. loadData stores the keyword, puts the list into its refreshing state and
 * runs a SearchTask2 that is handed HandlerCourseSearch, so the reply arrives in handleMessage.
 * The handler ends the refresh, then replaces courselist (page 1) or appends to it (later pages).
 * It then shows the list, the empty panel or the network-error panel. The pull listeners call
 * loadData again with the stored keyword, and the shared isPullDownToRefresh flag tells the
 * handler whether to replace or append.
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
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.adapter.CourseSearchAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.business.task.SearchTask2;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * Also acts as the list's item-click listener, but the handler registers it only once a non-empty
 * result has been shown.
 */
public class CourseSearchView extends LinearLayout implements OnItemClickListener {


	@ViewInject(R.id.lvCoursesearch)
	PullToRefreshListView mCoursesearch;
	Context  mContext;
	public View rootView;
	/**
	 * Holds every page loaded so far for the current keyword; null until the first successful
	 * reply, after which the handler either replaces it or appends to it.
	 */
	List<CourseInfo> courselist;
	CourseSearchAdapter mCourseSearchAdapter;
	private String keyWord;
	private HandlerCourseSearch mHandlerCourseSearch;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;		// 网络不可用时
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;		// 数据为空时
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;    // 数据为空的提示
	/**
	 * True when the pending request is for page 1, so its reply replaces courselist; false on
	 * pull-up, so the reply is appended. Both refresh listeners and loadData set it.
	 */
	boolean isPullDownToRefresh=true;
	
	public CourseSearchView(Context context,AttributeSet attrs) {
		super(context,attrs);
		// initView inflates into this view and returns it, so rootView is this view itself;
		// loadData tests it with isShown.
		rootView=initView(context);
	}
	
	public CourseSearchView(Context context) {
		super(context);
		rootView=initView(context);
	}
	
	
	/**
	 * Ends the pull-to-refresh animation; the handler calls it first for every reply, whatever its
	 * code.
	 */
	final void dismissProgressDiaog() {
		mCoursesearch.onRefreshComplete();
		
	}
	
	
	private void getInitCommentView(){
		
		 mCoursesearch.setOnRefreshListener(new OnRefreshListener2<ListView>() {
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
					// Pull-down always restarts from page 1 with the last keyword, so the reply
					// replaces the list.
					loadData(getKeyWord(), 1);
					System.out.println("kecheng999999999999999999999999999999999999999");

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
					// Asks for the page after those already loaded, at ten per page: 20 loaded
					// courses give (20 + 9) / 10 + 1 = 3.
					loadData(getKeyWord(), ((courselist.size() + 10 - 1) / 10) + 1);
					System.out.println("kecheng88888888888888888888888888888888888888888");

				}

			});	
	}
	
	private View initView(Context context){
		    mContext=context;
		    View view=View.inflate(mContext, R.layout.item_course_search, this);
		    // Fills the @ViewInject fields from the inflated layout; it must run before
		    // mCoursesearch is used below.
		    ViewUtils.inject(this,view);
		    // The adapter starts without data; the handler gives it the course list after each
		    // successful reply.
		    if (mCourseSearchAdapter==null) {
		    	mCourseSearchAdapter=new CourseSearchAdapter(mContext); 	
		    }
		    mCoursesearch.setAdapter(mCourseSearchAdapter);
		    getInitCommentView();
		    return view;
	}

	private void showProgressDialog() {
		// Shows the list's loading header until dismissProgressDiaog ends it.
		mCoursesearch.setRefreshing();
	}

	public List<CourseInfo> getCourselist() {
		return courselist;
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
			// The keyword is stored so later pull gestures repeat the same search.
			setKeyWord(keyword);
			// Any caller asking for page 1 gets a replacing reply, not only the pull-down gesture.
			isPullDownToRefresh = (pageNo == 1);
			showProgressDialog();
			if (mHandlerCourseSearch ==null) {
				// One handler is made lazily and reused for every later request.
				mHandlerCourseSearch=new HandlerCourseSearch(this,mContext);
			}
			 // The 10 is the same page size that the pull-up page arithmetic divides by; pageNo is
			 // passed through unchanged.
			 new SearchTask2(mContext,keyword,1,10,pageNo).execute(new Handler[] {mHandlerCourseSearch});
			 System.out.println("课程加载数据");
		}	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent();
		Bundle bundle=new Bundle();
		intent.setClass(mContext, DetailCourseACT.class);
		// the pull-to-refresh list puts its header row before the courses
		position -= ((ListView) parent).getHeaderViewsCount();
		// The course goes in as a Serializable, and its id again as an int under a separate key.
		bundle.putSerializable("courseInfo",courselist.get(position));
		bundle.putInt("courseid", courselist.get(position).getCourseid());
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		
	}


	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	/**
	 * 功能：课程搜索页的Handler
	 * 
	 */
	@SuppressLint("HandlerLeak")
	static class HandlerCourseSearch extends ContextHandler {

		final CourseSearchView courseSearchView;
		public HandlerCourseSearch(CourseSearchView courseSearchView, Context context) {
			super(context);
			this.courseSearchView = courseSearchView;
		}


		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			courseSearchView.dismissProgressDiaog();
			ResponseSearch rp;
			switch (msg.what) {
			// Success code for this search; msg.obj carries the ResponseSearch.
			case 100059:
				rp = (ResponseSearch) msg.obj;
				// A good reply hides any earlier network-error panel.
				courseSearchView.ll_net_error.setVisibility(GONE);
				// On pull up the new page is added to the current list; a page or list that is
				// missing adds nothing.
				if (courseSearchView.isPullDownToRefresh) {
					courseSearchView.setCourselist(rp.getCourselist());
				}
				if (!courseSearchView.isPullDownToRefresh) {
					if (courseSearchView.courselist == null) {
						courseSearchView.setCourselist(rp.getCourselist());
					} else if (rp.getCourselist() != null) {
						courseSearchView.courselist.addAll(rp.getCourselist());
					}
				}
				// 判断是否存在记录
				if (courseSearchView.courselist != null 
						&& courseSearchView.courselist.size() != 0) {
					System.out.println("CourseSearchView-----------------------------");
					courseSearchView.mCoursesearch.setVisibility(VISIBLE);
					courseSearchView.ll_net_empty.setVisibility(GONE);
					courseSearchView.mCourseSearchAdapter.setCoursesearchlist(courseSearchView.courselist);
					courseSearchView.mCourseSearchAdapter.notifyDataSetChanged();
					// Item taps are wired only once there are courses to open.
					courseSearchView.mCoursesearch.setOnItemClickListener(courseSearchView);
					// Pull-up stays enabled only while the server reports more results than are
					// loaded: total 25 with 20 loaded gives BOTH, while total 20 with 20 loaded
					// leaves pull-down only.
					if (rp.getTotal() > courseSearchView.courselist.size()) {
						courseSearchView.mCoursesearch.setMode(Mode.BOTH);
					} else {
						courseSearchView.mCoursesearch.setMode(Mode.PULL_FROM_START);
					}

				} else {// 获取不到时显示--无内容提示
					courseSearchView.mCoursesearch.setVisibility(GONE);
					courseSearchView.ll_net_empty.setVisibility(VISIBLE);
					courseSearchView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				}

				break;

			// A failed search shows the same not-found prompt as an empty result.
			case NetworkConstants.FAILURE:
				courseSearchView.mCoursesearch.setVisibility(GONE);
				courseSearchView.ll_net_empty.setVisibility(VISIBLE);
				courseSearchView.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				break;
			
			case NetworkConstants.NETWORKERROR:
				// 显示网络不可用
				AppUtil.showToastText(courseSearchView.mContext, "网络连接失败，请检测网络！");
				// The error panel is shown here; a successful reply hides it again.
				courseSearchView.mCoursesearch.setVisibility(GONE);
				courseSearchView.ll_net_error.setVisibility(VISIBLE);
				break;

			}
		}
	}
}
