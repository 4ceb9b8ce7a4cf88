/*
 * Lists online courses with a cover, name, teacher, time range and a marker shown only for courses
 * that have a recording. On first inflation, getView injects the ViewHolder and sizes the cover
 * and marker from the screen width; recycled rows keep those sizes. Each bind refills the texts,
 * image and marker visibility and attaches an OnLineCourseClickListener for that row's course.
 * updateCourseList replaces the data and refreshes the list.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class OnLineCourseListAdapter extends BaseAdapter {

	Context mContext;
	private List<OnlineCourseInfo> mCourses;
	private LayoutInflater inflater;

	public OnLineCourseListAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		mCourses = new ArrayList<OnlineCourseInfo>();
	}

	@Override
	public int getCount() {
		return mCourses.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mCourses.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.onlinelibadapter_layout, null);
			viewHolder = new ViewHolder(this);
			ViewUtils.inject(viewHolder, arg1);
			ViewGroup.LayoutParams p = viewHolder.mivCourseIcon
					.getLayoutParams();
			int screenWidth = DisplayHelper.getInstance().getScreenWidth();
			float density = DisplayHelper.getInstance().getDensity();
			// The cast applies before the division, so integer division gives two fifths of the
			// padded width. For example, width 1080 at density 3: 1080 - 48 = 1032, 1032 / 5 =
			// 206, times 2 = 412, and the 16:9 height is 231.
			p.width = (int) (screenWidth - density * 16) / 5 * 2;
			p.height = (int) (p.width * 9 / 16F);
			viewHolder.mivCourseIcon.setLayoutParams(p);

			ViewGroup.LayoutParams rp = viewHolder.mivRecord.getLayoutParams();
			// The marker is a square half the cover height, 115 in the example above.
			rp.width = p.height * 1 / 2;
			rp.height = p.height * 1 / 2;
			viewHolder.mivRecord.setLayoutParams(rp);
			
			arg1.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) arg1.getTag();
		}

		OnlineCourseInfo info = mCourses.get(arg0);
		viewHolder.mtvCourseName.setText(info.getName());
		viewHolder.mtvCourseTeacher.setText(mContext.getString(
				R.string.oninfo_teachername, info.getUsername()));
		String time = TimeUtils.formatTimeRange(info.getStarttime(),
				info.getEndtime());
		viewHolder.mtvCourseTime.setText(time);

		ImageLoader.getInstance().displayImage(info.getIconurl(),
				viewHolder.mivCourseIcon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// Both branches are needed because a recycled row may still carry the previous course's
		// visibility.
		if (info.isIshaverecord()) {
			viewHolder.mivRecord.setVisibility(View.VISIBLE);
		}else {
			viewHolder.mivRecord.setVisibility(View.GONE);
		}
		// A new listener on each bind replaces the one left from the row's previous course.
		arg1.setOnClickListener(new OnLineCourseClickListener(this, info));

		return arg1;
	}

	public List<OnlineCourseInfo> getmCourses() {
		return mCourses;
	}

	/**
	 * Returns the course count, the same value as getCount.
	 */
	public int sizeIsEmpty() {
		return mCourses.size();
	}

	/**
	 * 更新列表
	 */
	public void updateCourseList(List<OnlineCourseInfo> courses) {
		// Stores the caller's list without copying; null becomes empty so the count and lookups
		// stay valid.
		mCourses = courses;
		if (mCourses == null) {
			mCourses = new ArrayList<OnlineCourseInfo>();
		}
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		@ViewInject(R.id.onlinelbadapter_iv)
		ImageView mivCourseIcon;
		@ViewInject(R.id.onlinelbadapter_tv_name)
		TextView mtvCourseName;
		@ViewInject(R.id.onlinelbadapter_tv_teacher)
		TextView mtvCourseTeacher;
		@ViewInject(R.id.onlinelbadapter_tv_time)
		TextView mtvCourseTime;
		@ViewInject(R.id.onlinelbadapter_iv_videobg)
		ImageView mivRecord;

		final OnLineCourseListAdapter adapter;

		public ViewHolder(OnLineCourseListAdapter adapter) {
			this.adapter = adapter;
		}

	}

}
