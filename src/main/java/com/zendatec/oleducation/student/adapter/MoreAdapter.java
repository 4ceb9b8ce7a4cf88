/*
 * Lists online courses. Each row shows the name, teacher, time range, category, a recorded badge
 * and a thumbnail. updateCourseList replaces the data and redraws. When a row is first inflated,
 * its thumbnail is sized from the screen width. Tapping a row opens OnlineDetailACT with that
 * course attached to the Intent.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：在线课程列表adapter。
 */
public class MoreAdapter extends BaseAdapter {

	Context mContext;
	private List<OnlineCourseInfo> mCourses;
	private LayoutInflater inflater;

	/**
	 * Starts with an empty list, so getCount returns 0 until updateCourseList is called.
	 */
	public MoreAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		inflater = LayoutInflater.from(mContext);
		mCourses = new ArrayList<OnlineCourseInfo>();
	}

	@Override
	public int getCount() {
		return this.mCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.act_more_live_list_item,
					null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// Sizing runs only on first inflation, because recycled rows keep their layout params.
			// The thumbnail takes two fifths of the screen width minus 16dp, with integer
			// division. For a 1080px screen at density 3: 1080 − 48 = 1032, 1032 / 5 = 206, 206 ×
			// 2 = 412 wide.
			LayoutParams lp = holder.mrlIconLayout.getLayoutParams();
			lp.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 16f
					* DisplayHelper.getInstance().getDensity()) / 5 * 2;
			// The 0.5625 factor gives a 16:9 box. For 412 wide this is 231.75, truncated to 231.
			lp.height = (int) (lp.width * 0.5625f);
			holder.mrlIconLayout.setLayoutParams(lp);
			LayoutParams replayLp = holder.mivRecord.getLayoutParams();
			// The recorded badge is a square half the thumbnail height. For 231 this is 231 / 2 =
			// 115px.
			replayLp.width = lp.height * 1 / 2;
			replayLp.height = lp.height * 1 / 2;
			holder.mivRecord.setLayoutParams(replayLp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OnlineCourseInfo info = this.mCourses.get(position);// 课程信息
		holder.mtvCourseName.setText(info.getName());// 课程
		holder.mtvCourseTeacher.setText(mContext.getString(
				R.string.course_teacher, info.getUsername()));// 老师
		holder.mtvCourseTime.setText(TimeUtils.formatTimeRange(
				info.getStarttime(), info.getEndtime()));// 时间
		holder.mtvCourseCategory.setText(info.getCategoryname());
		// Both branches set visibility, so a recycled row never keeps the previous course's badge.
		if (info.isIshaverecord()) {// 录制
			holder.mivRecord.setVisibility(View.VISIBLE);
		} else {
			holder.mivRecord.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(
				info.getIconurl(),
				holder.mivCourseIcon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// The listener is replaced on every bind so that the captured info always matches the
		// row's current position.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OnlineDetailACT.class);
				Bundle bundle = new Bundle();
				// putSerializable requires OnlineCourseInfo to be Serializable. The course is
				// attached under the key "liveTelecastInfo".
				bundle.putSerializable("liveTelecastInfo", info);
				intent.putExtras(bundle);
				mContext.startActivity(intent);// 设置跳转
			}
		});
		return convertView;
	}

	public List<OnlineCourseInfo> getmCourses() {
		return mCourses;
	}

	/**
	 * Despite its name, returns the course count rather than an emptiness flag.
	 */
	public int sizeIsEmpty() {
		return mCourses.size();
	}

	/**
	 * A null list becomes an empty one, and the list is redrawn immediately.
	 */
	public void updateCourseList(List<OnlineCourseInfo> list) {
		mCourses = list;
		if (mCourses == null) {
			mCourses = new ArrayList<OnlineCourseInfo>();
		}
		this.notifyDataSetChanged();
	}

	static class ViewHolder {
		@ViewInject(R.id.tv_live_list_item_course_name)
		TextView mtvCourseName;
		@ViewInject(R.id.tv_live_list_item_course_tearch)
		TextView mtvCourseTeacher;
		@ViewInject(R.id.tv_live_list_item_course_time)
		TextView mtvCourseTime;
		@ViewInject(R.id.iv_live_list_item_course_icon)
		ImageView mivCourseIcon;
		@ViewInject(R.id.iv_live_list_item_record)
		ImageView mivRecord;
		@ViewInject(R.id.tv_live_list_item_course_category)
		TextView mtvCourseCategory;
		@ViewInject(R.id.rl_live_list_item_icon_layout)
		RelativeLayout mrlIconLayout;
	}
}
