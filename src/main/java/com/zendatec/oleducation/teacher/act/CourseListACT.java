/*
 * Shows the current user's courses page by page in a pull-to-refresh list. onCreate sets up the
 * list and loads page 1. Pull-down reloads from page 1, and pull-up asks for the next page while
 * fewer courses are held than the server's total. CourseListTask posts its result to mHandler,
 * which ends the refresh, shows the empty or error panel and passes data to showUI. showUI
 * replaces or appends to mCourselist depending on mPageno, and tapping a row opens the course
 * detail screen.
 */
package com.zendatec.oleducation.teacher.act;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.ResourceHelper;
import com.zendatec.oleducation.teacher.adapter.CourseListAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseCourseList;
import com.zendatec.oleducation.teacher.entity.CourseInfo;
import com.zendatec.oleducation.teacher.task.CourseListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseListACT extends BaseACT implements OnItemClickListener {
	private static final String TAG = "CourseListACT";
	private CourseListAdapter courseListAdapter;
	/**
	 * The last response received. Its total limits pull-up paging, and while it is null a pull-up
	 * only shows the end-of-list toast.
	 */
	ResponseCourseList mResponseCourseList;

	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	@ViewInject(R.id.tv_totalnum)
	TextView tv_totalnum;
	@ViewInject(R.id.titlebar_iv_back)
	ImageView top_back_Btn; // 头部上方返回按钮
	@ViewInject(R.id.titlebar_tv_title)
	TextView top_title; // 头部上方标题
	@ViewInject(R.id.titlebar_iv_more)
	ImageView iv_search;// 头部上方搜索按钮
	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView plv_list;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	/**
	 * Page last requested; showUI replaces the list when this is 1 and appends otherwise.
	 */
	int mPageno = 1;
	/**
	 * Counts the courses from pages already received. It is updated only on pull-up, from the
	 * courses held in the list.
	 */
	int mSize = 0;
	List<CourseInfo> mCourselist = new ArrayList<CourseInfo>();

	@Override
	public void addCurrentLayout() {
		// 设置界面布局
		setContentView(R.layout.course_list_layout);
	}

	private void initView() {
		top_title.setText(getResources().getString(R.string.courselist));
		top_title.setVisibility(View.VISIBLE);

		iv_search.setVisibility(View.GONE);

		/**
		 * 视图更新
		 */
		if (courseListAdapter == null) {
			courseListAdapter = new CourseListAdapter(this, mCourselist);
		}

		plv_list.setAdapter(courseListAdapter);

		plv_list.setOnItemClickListener(this);
		plv_list.setMode(Mode.BOTH);
		plv_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Empties the visible list at once instead of waiting for the page 1 response to
				// replace it.
				mCourselist.clear();
				courseListAdapter.notifyDataSetChanged();
				mPageno = 1;
				mSize = 0;
				loadData(mPageno);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// If the list grew since the last pull-up, the previous page arrived and the page
				// number advances; otherwise the same page is asked for again. Example: after page
				// 1 the list holds 10 and mSize is 0, so page 2 is requested. If page 2 fails, the
				// next pull-up still sees 10, which is not above 10, so page 2 is requested again.
				boolean pageReceived = mCourselist.size() > mSize;
				mSize = mCourselist.size();

				// For example, with a total of 25, holding 20 loads more, while holding 25 shows
				// the toast.
				if (mResponseCourseList != null && mSize < mResponseCourseList.getTotal()) {
					String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel

					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

					if (pageReceived) {
						mPageno += 1;
					}
					loadData(mPageno);
				} else {
					AppUtil.showToastText(instance, "当前已经是最底部，没有更过数据！");
					// No request is made here, so the refresh state must be ended directly or the
					// indicator would keep spinning.
					refreshView.onRefreshComplete();
				}
			}
		});

		// Hides the total label until a response supplies a real count.
		showTotalNum(0);

	}

	final void loadData(int pageno) {

		// Shows the refresh indicator; mHandler ends it when the task posts any message.
		plv_list.setRefreshing();
		
		int uid = OnlineEducationApplication.mApplication.getUseId();
		
		new CourseListTask(this, uid, -1, pageno).execute(new Handler[] { mHandler });
	}

	@OnClick({ R.id.titlebar_iv_back, R.id.titlebar_iv_more, R.id.btn_click_retry })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_iv_back:
				this.finish();
				break;
			case R.id.btn_click_retry:
				// Resets paging like pull-down, but keeps the current rows until a page 1 response
				// replaces them.
				mPageno = 1;
				mSize = 0;
				loadData(mPageno);
				break;
			case R.id.titlebar_iv_more:
				AppUtil.showToastText(this, "搜索被点击了！");
				Map<String, String> map = new HashMap<String, String>();
				map.put("type", String.valueOf(3));
				AppUtil.startActivityWithExtras(instance,SearchACT.class, map);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadData(mPageno);
	}

	/**
	 * 显示总的课程数量
	 */
	private void showTotalNum(int totalNum) {
		if (totalNum == 0) {
			tv_totalnum.setVisibility(View.GONE);
		} else {
			tv_totalnum.setVisibility(View.VISIBLE);
			String s = ResourceHelper.getString(this, R.string.circle_totalnum);
			SpannableString sps = new SpannableString(s + totalNum + ResourceHelper.getString(this, R.string.news_unit));
			// Only the digits are coloured red; for a prefix of length 3 and a total of 25, the
			// span covers indices 3 to 5.
			sps.setSpan(new ForegroundColorSpan(Color.RED), s.length(), (s.length() + String.valueOf(totalNum).length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_totalnum.setText(sps);
		}
	}

	private ContextHandler mHandler = new ContextHandler(this) {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			plv_list.onRefreshComplete();
			switch (msg.what) {
				case 40021:
					mResponseCourseList = (ResponseCourseList) msg.obj;
					// The response is stored before this check, so an empty response still
					// replaces the total that pull-up compares against. The list itself is left as
					// it was.
					if (mResponseCourseList == null || mResponseCourseList.getCourselist() == null || mResponseCourseList.getCourselist().size() < 1) {
						ll_net_empty.setVisibility(View.VISIBLE);
					} else {
						/**
						 * 隐藏各种背景页面
						 */
						ll_net_error.setVisibility(View.GONE);
						ll_net_empty.setVisibility(View.GONE);
						showUI(mResponseCourseList);

					}

					break;
				case 100003:
					// Only the error panel is shown; loaded rows and paging counters stay as they
					// were.
					ll_net_error.setVisibility(View.VISIBLE);

					break;
				case 100005:

					AppUtil.showToastText(CourseListACT.this, "一般错误");
					break;
				case 100006:
					AppUtil.showToastText(CourseListACT.this, "其他错误");

					break;
				default:
					break;
			}
		}
	};

	/**
	 * 刷新列表显示
	 * 
	 * @param responseCourseList
	 */
	final void showUI(ResponseCourseList responseCourseList) {
		List<CourseInfo> temList = responseCourseList.getCourselist();
		/**
		 * 显示总的课程数量
		 */
		showTotalNum(mResponseCourseList.getTotal());

		// Page 1 replaces the list, which covers both pull-down and retry; later pages are
		// appended after the rows already held.
		if (mPageno == 1) {
			/**
			 * 数据源更新
			 */
			mCourselist.clear();
			mCourselist.addAll(temList);
			courseListAdapter.notifyDataSetChanged();

		} else {
			/**
			 * 加载下一页
			 */
			mCourselist.addAll(temList);
			courseListAdapter.notifyDataSetChanged();

		}

		// With fewer than 10 courses in total, pull-up is turned off and only pull-down stays
		// available.
		if (mResponseCourseList.getTotal() < 10) {
			plv_list.setMode(Mode.PULL_FROM_START);
		} else {
			plv_list.setMode(Mode.BOTH);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// the pull-to-refresh list puts its header row before the courses
		position -= ((ListView) parent).getHeaderViewsCount();

		Map<String, String> map = new HashMap<String, String>();
		// After the header adjustment, with one header row the first course, tapped at position 1,
		// reads index 0.
		map.put("courseid", String.valueOf(mCourselist.get(position).getCourseid()));
		map.put("coursename", String.valueOf(mCourselist.get(position).getName()));
		// The id and name are passed to CourseDetailACT as string extras.
		AppUtil.startActivityWithExtras(this, CourseDetailACT.class, map);

	}

}
