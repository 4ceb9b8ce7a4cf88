/*
 * Lists the teacher's courseware albums page by page in a pull-to-refresh list. loadData starts a
 * DmmCoursewareListTask, whose reply reaches ListHandler. The handler stores the reply in
 * responseDMMCoursewarelist and calls showUI, which replaces or extends mCoursewarelist, the list
 * the adapter reads. Pulling down clears the list and reloads page 1, while pulling up asks for
 * the next page as long as fewer items are held than the reported total. Tapping an album opens
 * DMMCoursewareDetailACT, or for an offprint album goes straight to its first content in
 * DetailAlbumACT.
 */
package com.zendatec.oleducation.teacher.act;

import android.graphics.Color;
import android.os.Bundle;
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
import com.zendatec.oleducation.teacher.adapter.DMMCoursewareListAdapter;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewarelist;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;
import com.zendatec.oleducation.teacher.entity.DmmalbumInfo;
import com.zendatec.oleducation.teacher.task.DmmCoursewareListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DMMCoursewareListACT extends BaseACT implements
		OnItemClickListener {
	/** 返回 */
	@ViewInject(R.id.top_back)
	ImageView top_back_Btn;
	@ViewInject(R.id.top_title)
	TextView top_title;
	@ViewInject(R.id.plv_main)
	PullToRefreshListView plv_list;
	@ViewInject(R.id.btn_net_retry)
	Button btn_click_retry;
	@ViewInject(R.id.ll_net_empty)
	LinearLayout ll_net_empty;
	@ViewInject(R.id.ll_net_error)
	LinearLayout ll_net_error;
	@ViewInject(R.id.top_right)
	ImageView iv_search;
	@ViewInject(R.id.tv_totalnum)
	TextView tv_totalnum;
	
	/**
	 * Wraps mCoursewarelist itself, so changes to that list appear after notifyDataSetChanged.
	 */
	private DMMCoursewareListAdapter coursewareListAdapter;
	/* 获取页数 */
	int mPageno = 1;
	/** 专辑集合 */
	List<DmmalbumInfo> mCoursewarelist = new ArrayList<DmmalbumInfo>();
	/**
	 * This counts the items held at the last pull-up. It is advanced only when the next pull-up
	 * happens.
	 */
	public int mSize = 0;
	/**
	 * Last reply, set by ListHandler. Its total bounds the pull-up paging, and it is null before
	 * the first reply arrives.
	 */
	ResponseDMMCoursewarelist responseDMMCoursewarelist;
	/** 获取数据的handler */
	private ContextHandler mHandler = new ListHandler(
			this, this);

	private void initView() {

		top_title.setText(getResources().getString(R.string.mine_teacher_ebook_title));
		top_title.setVisibility(View.VISIBLE);
		((View) iv_search.getParent()).setVisibility(View.GONE); // with its word

		if (coursewareListAdapter == null) {
			coursewareListAdapter = new DMMCoursewareListAdapter(this,
					mCoursewarelist);
		}
		plv_list.setAdapter(coursewareListAdapter);
		plv_list.setOnItemClickListener(this);
		// Starts with both pull directions enabled; showUI narrows this to pull-down only once the
		// total is known to be under 10.
		plv_list.setMode(Mode.BOTH);
		plv_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(instance,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Clearing the list and resetting the paging here means showUI sees mPageno 1 and
				// replaces the items rather than appending to them.
				mCoursewarelist.clear();
				coursewareListAdapter.notifyDataSetChanged();
				mSize = 0;
				mPageno = 1;
				loadData(mPageno);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The items held are counted before comparing with the total. For example, if
				// 10 items arrived and total is 25, mSize becomes 10 and page 2 is requested.
				boolean pageReceived = mCoursewarelist.size() > mSize;
				mSize = mCoursewarelist.size();
				if ((null != responseDMMCoursewarelist && mSize < responseDMMCoursewarelist
						.getTotal())) {
					String label = DateUtils.formatDateTime(instance,
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy()
							.setLastUpdatedLabel(label);
					// The page number advances only when the previous pull-up's page actually
					// added items, so a page that brought nothing is requested again.
					if (pageReceived) {
						mPageno++;
					}
					loadData(mPageno);
				} else {
					AppUtil.showToastText(instance, "当前已经是最底部，没有更过数据！");
					// No request is made in this branch, so the refresh indicator has to be closed
					// here.
					refreshView.onRefreshComplete();
				}
				
			}
		});
		showTotalNum(0);
	}
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_teacher_courseware_list);
	}

	/* 数据加载 */
	final void loadData(int page) {
		// Shows the refresh indicator, which ListHandler closes when any reply arrives.
		plv_list.setRefreshing();
		int userId = OnlineEducationApplication.mApplication.getUseId();
		new DmmCoursewareListTask(this, userId, -1, page)
				.execute(mHandler);
	}

	@OnClick({ R.id.top_back,R.id.top_right,R.id.btn_net_retry})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_net_retry:
			// A retry always reloads page 1 and resets mPageno and mSize.
			mSize = 0;
			mPageno = 1;
			loadData(mPageno);
			break;
		case R.id.top_right:
			AppUtil.showToastText(this, "搜索被点击了！");
			Map<String, String> map = new HashMap<String, String>();
			map.put("type", String.valueOf(3));
			AppUtil.startActivityWithExtras(instance, SearchACT.class, map);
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

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// the pull-to-refresh list puts its header row before the albums
		position -= ((ListView) adapterView).getHeaderViewsCount();
		DmmalbumInfo albumI = mCoursewarelist.get(position);
		// Offprint albums skip the detail screen.
		if(albumI.isIsoffprint()){
			goToNotSerialACT(albumI);
		}else{
			Map<String, String> map = new HashMap<String, String>();
			map.put("dmmid", albumI.getId());
			map.put("dmmname", albumI.getName());
		 	AppUtil.startActivityWithExtras(instance, DMMCoursewareDetailACT.class, map);
		}
		 
	}
	
    private void goToNotSerialACT(DmmalbumInfo albumI) {
    	List<DmmContentInfo> contentlist = albumI.getContentlist();
    	// Only the first content item is opened, and the publisher is passed only when present. An
    	// album with no contents gets a toast and no navigation.
    	if (contentlist != null && contentlist.size() >= 1) {
    		DmmContentInfo mDmmcontentInfo = contentlist.get(0);
        	Map<String, String> map = new HashMap<String, String>();
			map.put("dmmcontentid", String.valueOf(mDmmcontentInfo.getContentid()));
			map.put("dmmcontentname", String.valueOf(mDmmcontentInfo.getContentname()));
			
			
			if (albumI.getPublish() != null) {
				map.put("dmmpublish", String.valueOf(albumI.getPublish()));
			}
			
			map.put("isoffprint", String.valueOf(true));
			AppUtil.startActivityWithExtras(instance, DetailAlbumACT.class, map);
		}else{
			AppUtil.showToastText(instance, "对不起，当前专辑暂时没有资源");
		}
		
	}
	
	/** 显示总的专辑数量 */
	private void showTotalNum(int totle) {
		// A total of 0 hides the label, just as before the first reply.
		if (totle == 0) {
			tv_totalnum.setVisibility(View.GONE);
		}else{
			tv_totalnum.setVisibility(View.VISIBLE);
			String defaultTotalnum = ResourceHelper.getString(this, R.string.activity_album_concern);
			String totalnum_st = defaultTotalnum + totle + ResourceHelper.getString(this,R.string.activity_album_concern_last);
			SpannableString ss = new SpannableString(totalnum_st);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
			// Colors only the digits red. With a 3-character prefix and a total of 25, the span
			// covers characters 3 to 5.
			int i = defaultTotalnum.length();
			ss.setSpan(colorSpan, i,
					i + String.valueOf(totle).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_totalnum.setText(ss);
		}

	}

	/** 显示专辑列表 */
	final void showUI(ResponseDMMCoursewarelist responseAlbumList) {
		List<DmmalbumInfo> courseList = responseAlbumList.getCourselist();
		showTotalNum(responseAlbumList.getTotal());
		// Page 1 replaces the list and later pages append to it; both cases refresh the adapter.
		if (mPageno == 1) {
			mCoursewarelist.clear();
			mCoursewarelist.addAll(courseList);
			coursewareListAdapter.notifyDataSetChanged();
		} else {
			mCoursewarelist.addAll(courseList);
			coursewareListAdapter.notifyDataSetChanged();
		}
		// With fewer than 10 albums in total, pull-up is turned off; for example, a total of 7
		// leaves only pull-down.
		if (responseAlbumList.getTotal() < 10) {
			plv_list.setMode(Mode.PULL_FROM_START);
		}else{
			plv_list.setMode(Mode.BOTH);
		}
	}
}
