/*
 * Shows a grid of recommended live online courses, loaded either from the local CacheStore or from
 * a RecommendTask whose result arrives through HandlerOnLineRecommend. getData picks the source.
 * Both paths share mOnlineCourseInfolist, the lazily created adapter and the grid, and both
 * register this view as the grid's item listener, so a tap opens OnlineDetailACT with the course
 * at that position. The section is hidden when the chosen source gives no courses, and shown again
 * when a network result arrives. Lists fetched from the network are written back to the cache.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.adapter.OnLineRecommendAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.student.business.task.RecommendTask;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.view.SGridView;

import java.util.List;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class OnlineRecommendView extends LinearLayout implements AdapterView.OnItemClickListener{
	Context mContext;
	@ViewInject(R.id.online_recommendgv)
	SGridView mOnlinerecommendgv;
	@ViewInject(R.id.online_recommendview)
	LinearLayout online_recommendview;
	/**
	 * Shared by both load paths and by onItemClick. Grid positions index straight into this list,
	 * so it must stay the list the adapter was last given.
	 */
	List<OnlineCourseInfo> mOnlineCourseInfolist;
	OnLineRecommendAdapter mOnLineRecommendAdapter;
	CacheStore mCacheOperation;

	public OnlineRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public OnlineRecommendView(Context context) {
		super(context);
		initView(context);

	}

	private HandlerOnLineRecommend mHandlerOnLineRecommend;

	private void initView(Context context) {
		this.mContext = context;
		mCacheOperation = new CacheStore(this.mContext);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewUtils.inject(this, inflater.inflate(R.layout.layout_onlinerecommend, this));
	}

	/**
	 * 获取直播信息
	 */
	public void getData(boolean isCache) {
		//是否读取缓存
		if(!isCache){
			// With isCache false the cache is tried first. A non-empty cached list is shown and
			// the method returns without any network request.
			mOnlineCourseInfolist = mCacheOperation.getRecommendOnlineCourses();
			if (mOnlineCourseInfolist != null && !mOnlineCourseInfolist.isEmpty()) {
				if (mOnLineRecommendAdapter == null) {
					mOnLineRecommendAdapter = new OnLineRecommendAdapter(
							mContext);
				}
				mOnLineRecommendAdapter
						.setmOnlineCourseInfolist(mOnlineCourseInfolist);
				mOnlinerecommendgv.setAdapter(mOnLineRecommendAdapter);
				mOnLineRecommendAdapter.notifyDataSetChanged();
				mOnlinerecommendgv.setOnItemClickListener(this);
				return;
			}
			else {
				// An empty or absent cache hides the section and falls through to the network
				// request below, whose handler makes the section visible again.
				online_recommendview.setVisibility(View.GONE);
			}
		}
		// The handler is created once and reused, so repeated calls deliver results to the same
		// instance.
		if (mHandlerOnLineRecommend == null) {
			mHandlerOnLineRecommend = new HandlerOnLineRecommend(mContext);
		}
		// When isCache is true the cache is skipped and only this request runs.
		RecommendTask mRecommendTask = new RecommendTask(mContext, 3);
		mRecommendTask.execute(mHandlerOnLineRecommend);
	}

	class HandlerOnLineRecommend extends ContextHandler {

		public HandlerOnLineRecommend(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(mContext, "其他错误");
				break;
			case NetworkConstants.EXCEPTION:
				AppUtil.showToastText(mContext, "其他错误");
				break;
			// Only this message code reads msg.obj as a ResponseRecommendInfo. The section is made
			// visible before the list is checked, then hidden again if the list is null or empty.
			case 100050:
				online_recommendview.setVisibility(View.VISIBLE);
				ResponseRecommendInfo info = (ResponseRecommendInfo) msg.obj;
				if (info != null) {
					mOnlineCourseInfolist = info.getOnlineCourselist();

					if (mOnlineCourseInfolist != null
							&& !mOnlineCourseInfolist.isEmpty()) {
						if (mOnLineRecommendAdapter == null) {
							mOnLineRecommendAdapter = new OnLineRecommendAdapter(
									mContext);
						}
						//缓存
						mCacheOperation.saveRecommendOnlineCourses(mOnlineCourseInfolist);
						// The list was saved to the cache just above, so a later getData(false)
						// can show it without a request. Passing OnlineRecommendView.this sends
						// clicks to the outer view.
						mOnLineRecommendAdapter
								.setmOnlineCourseInfolist(mOnlineCourseInfolist);
						mOnlinerecommendgv
								.setAdapter(mOnLineRecommendAdapter);
						mOnLineRecommendAdapter.notifyDataSetChanged();
						mOnlinerecommendgv.setOnItemClickListener(OnlineRecommendView.this);
					} else {
						online_recommendview.setVisibility(View.GONE);
					}

				} else {
					// A null response object leaves the current grid as it is and only shows a
					// toast.
					AppUtil.showToastText(mContext, "数据获取失败，请重试。");
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		intent.setClass(mContext, OnlineDetailACT.class);
		// position indexes the shared list directly. The course travels to the detail screen as a
		// Serializable extra under liveTelecastInfo.
		bundle.putSerializable("liveTelecastInfo",
				mOnlineCourseInfolist.get(position));
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}
