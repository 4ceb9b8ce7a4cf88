/*
 * Shows a paged list of courses for the current user, with pull-down and pull-up refresh, a
 * red-highlighted total count, and error and empty panels. Each page is requested through
 * OnlineListTask, and the result comes back as a Message to mHandler. The handler ends the refresh
 * animation and then either shows a panel or passes the response to showUI. showUI replaces
 * mOnlinelist when mPageno is 1 and appends to it otherwise, then notifies the adapter. mPageno,
 * mSize and mResponseOnlineList are shared between the refresh listener, the retry button and the
 * handler, so paging depends on all three staying in step.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.os.Message;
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
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.ResourceHelper;
import com.zendatec.oleducation.teacher.adapter.OnlineListAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseOnlineList;
import com.zendatec.oleducation.teacher.task.OnlineListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the list's item click listener in initView, so tapping a row opens the
 * detail screen for that course.
 */
public class OnlineListACT extends BaseACT implements OnItemClickListener {
	private static final String TAG = "OnlineListACT";

	@ViewInject(R.id.plv_list)
	PullToRefreshListView plv_list;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	@ViewInject(R.id.top_back_Btn)
	ImageView top_back_Btn;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	@ViewInject(R.id.btn_click_retry)
	Button btn_click_retry;

	@ViewInject(R.id.tv_totalnum)
	TextView tv_totalnum;
	@ViewInject(R.id.iv_search)
	ImageView iv_search;

	private OnlineListAdapter courseListAdapter;

	/**
	 * The page number that showUI reads to decide between replacing and appending. The loadData
	 * parameter shadows it, so callers must set this field before calling loadData.
	 */
	int mPageno = 1;
	/**
	 * Count of courses shown at the last pull-up. Pull-up compares it with the server total to
	 * decide whether another page exists.
	 */
	int mSize = 0;
	/**
	 * Handed to OnlineListAdapter once and only ever cleared or filled in place. Replacing it with
	 * a new list would leave the adapter showing the old one.
	 */
	List<OnlineCourseInfo> mOnlinelist = new ArrayList<OnlineCourseInfo>();
	/**
	 * The last response from the handler, which pull-up reads for the server total. It stays null
	 * until the first successful result, and a null result sets it back to null.
	 */
	ResponseOnlineList mResponseOnlineList;

	private void initView() {
		top_title.setText(getResources().getString(
				R.string.course_online_close_edu));
		top_title.setVisibility(View.VISIBLE);
		iv_search.setVisibility(View.GONE);
		// Created only once, so calling initView again reuses the same adapter and its backing
		// list.
		if (courseListAdapter == null) {
			courseListAdapter = new OnlineListAdapter(this, mOnlinelist);
		}
		plv_list.setAdapter(courseListAdapter);
		plv_list.setOnItemClickListener(this);
		// Starts with both pull directions enabled; showUI narrows this to pull-down only once a
		// total below 10 arrives.
		plv_list.setMode(Mode.BOTH);
		plv_list.setOnRefreshListener(new MyOnRefreshListener());

		// Hides the total label until a response brings a non-zero total.
		showTotalNum(0);

	}

	
	class MyOnRefreshListener implements
			OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// 显示最后更新的时间
			String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Clears the rows before the request so old courses are not shown while loading.
			// Resetting mSize and mPageno makes the next pull-up count from page 1 again.
			mOnlinelist.clear();
			courseListAdapter.notifyDataSetChanged();
			mSize = 0;
			mPageno = 1;
			loadData(mPageno);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// mSize takes the size of the shown list, so with total 25 and pages of 10 the pull
			// after page 3 sees 25 and stops.
			boolean pageReceived = mOnlinelist.size() > mSize;
			mSize = mOnlinelist.size();
			// A null response means no total is known yet, and that is treated the same as having
			// reached the end.
			if (mResponseOnlineList != null && mSize < mResponseOnlineList.getTotal()) {
				// 显示最后更新的时间
				String label = DateUtils.formatDateTime(instance, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				if (pageReceived) {
					mPageno += 1;
				}
				loadData(mPageno);
			} else {
				AppUtil.showToastText(instance, "当前已经是最底部，没有更过数据！");
				// Needed because no request is sent on this path, so the handler will not end the
				// loading indicator.
				refreshView.onRefreshComplete();
			}

		}
	}

	@Override
	public void addCurrentLayout() {
		this.setContentView(R.layout.common_list_layout);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@OnClick({ R.id.top_back_Btn, R.id.iv_search, R.id.btn_click_retry })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_Btn:// 返回
			finish();
			break;
		case R.id.iv_search:// 搜索
			AppUtil.showToastText(this, "搜索被点击了！");
			// 启动搜索页面
			Map<String, String> extras = new HashMap<String, String>();
			// The search screen receives the type as the string "3".
			extras.put("type", String.valueOf(3));
			AppUtil.startActivityWithExtras(instance, SearchACT.class, extras);

			break;
		case R.id.btn_click_retry:// 重试
			// Retry asks for page 1 and resets mPageno, so showUI replaces the list.
			mPageno = 1;
			mSize = 0;
			loadData(mPageno);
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
	 * 加载数据
	 */
	final void loadData(int mPageno) {
		// 开始显示加载动画
		plv_list.setRefreshing();
		int userId = OnlineEducationApplication.mApplication.getUseId();
		new OnlineListTask(this, userId, mPageno).execute(mHandler);// 获取直播列表
	}

	/**
	 * 异步加载请求处理
	 */
	private ContextHandler mHandler = new ContextHandler(OnlineListACT.this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs before the switch, so the animation also stops for message codes no case
			// handles.
			plv_list.onRefreshComplete();
			switch (msg.what) {
			case 100003:// 网络错误
				// The error panel stays visible until a later non-empty result hides it; the empty
				// panel is not touched here.
				ll_net_error.setVisibility(View.VISIBLE);
				break;
			case 100005:// 一般错误
				AppUtil.showToastText(OnlineListACT.this, "一般错误");
				break;
			case 100006:// 其他错误
				AppUtil.showToastText(OnlineListACT.this, "其他错误");
				break;
			case 40041:// 获得所有直播或点播课程列表
				// Stored even when null, which makes pull-up treat the list as finished.
				mResponseOnlineList = (ResponseOnlineList) msg.obj;
				if (mResponseOnlineList == null || mResponseOnlineList.getCourselist() == null
						|| mResponseOnlineList.getCourselist().size() < 1) {
					// An empty result leaves mOnlinelist as it was and only shows the empty panel.
					ll_net_empty.setVisibility(View.VISIBLE);
				} else {
					ll_net_error.setVisibility(View.GONE);
					ll_net_empty.setVisibility(View.GONE);
					showUI(mResponseOnlineList);
				}
				break;
			}
		}
	};

	/**
	 * 更新总数
	 * 
	 * @param total
	 */
	private void showTotalNum(int total) {
		if (total == 0) {
			tv_totalnum.setVisibility(View.GONE);
			return;
		}
		tv_totalnum.setVisibility(View.VISIBLE);
		String str_before = ResourceHelper.getResourceString(this,
				R.string.str_before_text);
		String str_after = ResourceHelper.getResourceString(this,
				R.string.str_after_text);
		SpannableString spanntext = new SpannableString(str_before + total
				+ str_after);
		// The span covers only the digits of total. For example, if str_before has 3 characters
		// and total is 25, characters 3 to 5 are colored opaque red (ARGB 0xffff0000).
		spanntext.setSpan(new ForegroundColorSpan(0xffff0000),
				str_before.length(),
				str_before.length() + String.valueOf(total).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv_totalnum.setText(spanntext);
	}

	/**
	 * 将数据渲染到界面
	 * 
	 * @param mResponseOnlineList
	 */
	final void showUI(ResponseOnlineList mResponseOnlineList) {
		List<OnlineCourseInfo> datas = mResponseOnlineList.getCourselist();
		showTotalNum(mResponseOnlineList.getTotal());
		if (mPageno == 1) {
			mOnlinelist.clear();
			mOnlinelist.addAll(datas);
			courseListAdapter.notifyDataSetChanged();
		} else {
			mOnlinelist.addAll(datas);
			courseListAdapter.notifyDataSetChanged();
		}
		
		// Compares the server total, not the rows shown, so a total of 9 removes pull-up even
		// before anything is listed.
		if (mResponseOnlineList.getTotal() < 10) {
			plv_list.setMode(Mode.PULL_FROM_START);
		}else {
			plv_list.setMode(Mode.BOTH);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Map<String, OnlineCourseInfo> extras = new HashMap<String, OnlineCourseInfo>();
		// the pull-to-refresh list puts its header row before the live courses
		extras.put("liveTelecastInfo", mOnlinelist.get(position - ((ListView) arg0).getHeaderViewsCount()));
		AppUtil.startActivityWithExtras(this, OnlineDetailACT.class, extras);

	}

}
