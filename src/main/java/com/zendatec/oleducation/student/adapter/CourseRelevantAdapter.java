/*
 * Shows related courses as rows with a name and a 16:9 image, with views found through xUtils
 * annotation injection. The list is fixed at construction, a null one becoming empty, and each new
 * row sizes its image from the screen width once.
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
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class CourseRelevantAdapter extends BaseAdapter {

	private List<CourseInfo> mCourses;
	private Context mContext;
	private LayoutInflater inflater;

	public CourseRelevantAdapter(Context context, List<CourseInfo> courses) {
		mContext = context;
		mCourses = courses;
		// Replacing null with an empty list lets getCount, getItem and getView run without null
		// checks.
		if (mCourses == null)
			mCourses = new ArrayList<CourseInfo>();
		inflater = LayoutInflater.from(context);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_relevant_course, null);
			viewHolder = new ViewHolder();
			// Fills the holder's @ViewInject fields by finding each annotated id inside the new
			// row.
			ViewUtils.inject(viewHolder, convertView);
			ViewGroup.LayoutParams params = viewHolder.mivCourseIcon
					.getLayoutParams();
			// Width is half the screen after 20 density-scaled pixels, and height is 0.5625 (9/16)
			// of it; width 1080 at density 3 gives (1080 - 60) / 2 = 510 wide and 286 high.
			params.width = (int) (DisplayHelper.getInstance()
					.getScreenWidth() - DisplayHelper.getInstance()
					.getDensity() * 20) / 2;
			params.height = (int) (0.5625F * params.width);
			// FIT_XY stretches whatever image loads to fill this fixed box, whatever its own
			// proportions.
			viewHolder.mivCourseIcon
					.setScaleType(ImageView.ScaleType.FIT_XY);
			viewHolder.mivCourseIcon.setLayoutParams(params);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		CourseInfo course = mCourses.get(position);
		viewHolder.mtvCourseName.setText(course.getName());
		
		ImageLoader.getInstance().displayImage(course.getIconurl(),
				viewHolder.mivCourseIcon,DisplayHelper.getInstance().getDefaultDisplayOptions());
		return convertView;
	}

	/**
	 * Returns the adapter's own list, so callers who change it must then call
	 * notifyDataSetChanged.
	 */
	public List<CourseInfo> getmCourses() {
		return mCourses;
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_relevant_course)
		TextView mtvCourseName;
		@ViewInject(R.id.iv_relevant_course)
		ImageView mivCourseIcon;
	}
}
