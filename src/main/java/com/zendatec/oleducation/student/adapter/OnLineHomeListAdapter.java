/*
 * Lists courses for the home screen. Each row shows a cover, name, teacher, time range, category
 * and a marker when the course has a recording. The ViewHolder is injected, and the icon container
 * and marker are sized from the screen width, only when a row is first inflated. Every bind
 * refills the content and sets a HomeClickListener that opens that course's detail screen.
 * updateCourseList swaps the data and redraws.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class OnLineHomeListAdapter extends BaseAdapter {

	Context mContext;
	private List<OnlineCourseInfo> mCourses;
	private LayoutInflater inflater;

	public OnLineHomeListAdapter(Context context) {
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
			arg1 = inflater.inflate(R.layout.onlineghoneadapter_layout, null);
			viewHolder = new ViewHolder(this);
			ViewUtils.inject(viewHolder, arg1);
			// Sizes the container around the cover rather than the image itself.
			ViewGroup.LayoutParams p = viewHolder.mrlIconLayout.getLayoutParams();
			int screenWidth = DisplayHelper.getInstance().getScreenWidth();
			float density = DisplayHelper.getInstance().getDensity();
			// Two fifths of the screen width less 16 dp, with integer division after the cast. For
			// example, 1080 px at density 3 gives 1032 / 5 = 206, times 2 = 412 wide and 231 high.
			p.width = (int) (screenWidth - density * 16) / 5 * 2;
			p.height = (int) (p.width * 9 / 16F);
			viewHolder.mrlIconLayout.setLayoutParams(p);

			ViewGroup.LayoutParams cp = viewHolder.mivRecord.getLayoutParams();
			// A square half the container height, 115 at the example size.
			cp.width = p.height * 1 / 2;
			cp.height = p.height * 1 / 2;
			viewHolder.mivRecord.setLayoutParams(cp);
			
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
		viewHolder.mtvCourseCategory.setText(info.getCategoryname());
		ImageLoader.getInstance().displayImage(info.getIconurl(),
				viewHolder.mivCourseIcon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// Set in both branches because recycled rows keep the last course's visibility.
		if (info.isIshaverecord()) {
			viewHolder.mivRecord.setVisibility(View.VISIBLE);
		}else {
			viewHolder.mivRecord.setVisibility(View.GONE);
		}
		// Replaced on every bind so a recycled row opens the course it currently shows.
		arg1.setOnClickListener(new HomeClickListener(this, info));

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
		// Keeps the given list by reference; null becomes an empty list so getCount never fails.
		mCourses = courses;
		if (mCourses == null) {
			mCourses = new ArrayList<OnlineCourseInfo>();
		}
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		@ViewInject(R.id.onlineghoneadapter_rl)
		RelativeLayout mrlIconLayout;
		/**
		 * These ids are the same ones the course-list row uses, looked up inside this row's
		 * layout.
		 */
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
		@ViewInject(R.id.onlineghoneadapter_tv_category)
		TextView mtvCourseCategory;

		final OnLineHomeListAdapter adapter;

		public ViewHolder(OnLineHomeListAdapter adapter) {
			this.adapter = adapter;
		}

	}

}
