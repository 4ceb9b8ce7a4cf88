/*
 * Shows a list of courses, each as a cell with a cover image, a name and a teacher line, and opens
 * DetailCourseACT with the tapped CourseInfo. getView inflates a cell only when no recycled view
 * is passed in. It sizes that cell's image once, to half the screen width at a 16:9 ratio, and
 * keeps a ViewHolder in the view's tag. Later binds then only set the text, the image and the
 * click listener.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程适配器
 */
public class ClassifyCourseListViewAdapter extends BaseAdapter {

	/**
	 * This list is never null after construction, because a null argument is replaced with an
	 * empty list, so getCount then returns 0.
	 */
	private List<CourseInfo> mCourses;
	Context mContext;
	private LayoutInflater inflater;

	public ClassifyCourseListViewAdapter(Context mContext,
			List<CourseInfo> mCourses) {
		this.mContext = mContext;
		this.mCourses = mCourses;
		if (mCourses == null) {
			this.mCourses = new ArrayList<CourseInfo>();
		}
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return mCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.components_act_custom_teacher_grid_view_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// This sizing runs only for newly inflated views; recycled views keep the size set
			// here. With a 1080-pixel screen and density 3, 1080 - 48 = 1032 is truncated to int
			// and halved to 516. The height is 516 * 0.5625 = 290.25, which truncates to 290.
			ViewGroup.LayoutParams para = holder.mivCourseIcon.getLayoutParams();
			para.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 16 * DisplayHelper
					.getInstance().getDensity()) / 2;
			para.height = (int) (para.width * 0.5625f);
			holder.mivCourseIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.mivCourseIcon.setLayoutParams(para);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView
					.getTag();
		}
		final CourseInfo info = mCourses.get(position);
		holder.mtvCourseName.setText(info.getName());
		holder.mtvCourseTeacher.setText(mContext.getString(
				R.string.teacher_name, info.getUsername()));
		ImageLoader.getInstance().displayImage(info.getIconurl(),
				holder.mivCourseIcon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// A new listener replaces the old one on every bind and captures this position's
		// CourseInfo, so a recycled cell always opens the course it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailCourseACT.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("courseInfo", info);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public List<CourseInfo> getmCourses() {
		return mCourses;
	}

	/**
	 * Returns the same count as getCount, not a boolean.
	 */
	public int sizeIsEmpty() {
		return mCourses.size();
	}

	public class ViewHolder {

		@ViewInject(R.id.iv_course_icon)
		ImageView mivCourseIcon;

		@ViewInject(R.id.tv_course_name)
		TextView mtvCourseName;

		@ViewInject(R.id.tv_course_teacher)
		TextView mtvCourseTeacher;

	}

}
