/*
 * Lists a teacher's courses as rows with an icon and a name, and opens CourseDetailACT for a
 * course when its row is tapped. The constructor turns a null course list into an empty one, and
 * getmCourses returns that same list object. The icon size is set only when a row is first
 * inflated, so recycled rows keep the size computed at that time. A tap passes both the course
 * object and its id as a string.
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
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.act.CourseDetailACT;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailCourseAdapter extends BaseAdapter {
	private List<CourseInfo>	mCourses;
	Context						mContext;
	private LayoutInflater		inflater;

	public TeacherDetailCourseAdapter(Context context, List<CourseInfo> mCourses) {
		super();
		this.mContext = context;
		this.mCourses = mCourses;
		if (this.mCourses == null) {
			this.mCourses = new ArrayList<CourseInfo>();
		}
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_f_course_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);

			// 设置ImageView的大小
			LayoutParams layoutParams = holder.mivCourseIcon.getLayoutParams();
			// The cast applies before the halving, so the division by 2 is integer division. With
			// screen width 720 and density 2, 720 - 32 = 688 gives a width of 344, and the height
			// becomes 344 * 0.5625 = 193.5, truncated to 193.
			layoutParams.width = (int) (DisplayHelper.getInstance().getScreenWidth() - 16
					* DisplayHelper.getInstance().getDensity()) / 2;
			layoutParams.height = (int) (layoutParams.width * 0.5625f);
			// FIT_XY stretches the image to fill the 16:9 box regardless of the image's own
			// proportions.
			holder.mivCourseIcon.setScaleType(ScaleType.FIT_XY);
			holder.mivCourseIcon.setLayoutParams(layoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CourseInfo info = mCourses.get(position);

		holder.mtvCourseName.setText(info.getName());
		ImageLoader.getInstance().displayImage(info.getIconurl(), holder.mivCourseIcon,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
		// The listener covers the whole row and is replaced on each bind, so a recycled row opens
		// the course it now shows.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CourseDetailACT.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("courseInfo", info);
				// The id travels both inside the serialized course and separately as a string
				// under "courseid", so id 42 becomes "42".
				bundle.putString("courseid", String.valueOf(info.getCourseid()));
				intent.putExtras(bundle);
				mContext.startActivity(intent);

			}
		});
		return convertView;
	}

	public List<CourseInfo> getmCourses() {
		return this.mCourses;
	}

	public class ViewHolder {

		@ViewInject(R.id.detail_course_icon)
		ImageView	mivCourseIcon;

		@ViewInject(R.id.course_desc)
		TextView	mtvCourseName;

		public ViewHolder() {
		}
	}
}
