/*
 * Lists course search results, each row with a picture, course name and teacher name taken from a
 * CourseInfo. setCoursesearchlist stores the caller's list and refreshes the view at once. Until a
 * list is set, getCount installs an empty one, so the adapter reports no rows.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程搜索结果适配器
 *
 */
public class CourseSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<CourseInfo> coursesearchlist;

	public CourseSearchAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// When the list is null an empty ArrayList is assigned and its size 0 returned, so after
		// this first count getCoursesearchlist no longer returns null.
		return coursesearchlist == null ? (coursesearchlist = new ArrayList<CourseInfo>())
				.size()
				: getCoursesearchlist().size();
	}

	public List<CourseInfo> getCoursesearchlist() {
		return coursesearchlist;
	}

	@Override
	public Object getItem(int position) {
		return getCoursesearchlist().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_coursesearch_layout, null);
			holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_course_picture);//课程图片
			holder.mCourseName = (TextView) convertView.findViewById(R.id.tv_course_name);//课程名称
			holder.mCourseTeacherName = (TextView) convertView.findViewById(R.id.tv_course_teacher_name);//老师名称
			ViewGroup.LayoutParams params = holder.mImageView.getLayoutParams();
			// The picture is half the screen width minus 20 density-scaled pixels, with a 9:16
			// height; e.g. 510 by 286 on a 1080-wide screen at density 3.
			params.width = (int) (DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance()
					.getDensity() * 20) / 2;
			params.height = (int) (0.5625F * params.width);
			holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.mImageView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Image, name and teacher are rebound on each call because a recycled row still holds the
		// previous item's values.
		ImageLoader.getInstance().displayImage(coursesearchlist.get(position).getIconurl(), holder.mImageView , DisplayHelper.getInstance().getDefaultDisplayOptions());
		holder.mCourseName.setText(coursesearchlist.get(position).getName());
		holder.mCourseTeacherName.setText(coursesearchlist.get(position).getUsername());

		return convertView;
	}

	public void setCoursesearchlist(List<CourseInfo> coursesearchlist) {
		this.coursesearchlist = coursesearchlist;
		// Notifying here makes the list redraw with the new results without a separate call by the
		// caller.
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView mImageView;//图片
		TextView mCourseName;//课程名称
		TextView mCourseTeacherName;//老师名称

	}
}
