/*
 * Shows at most six hot courses as text rows; tapping a row opens the course detail screen for
 * that course. getCount caps the rows, while getCourseInfos and getItem still reach the full list.
 * Rows are recycled through a ViewHolder bound by xUtils. Each bind attaches a listener that holds
 * that row's course.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.entity.CourseInfo;

import java.util.ArrayList;
import java.util.List;
import com.zendatec.oleducation.R;

/**
 * 搜索界面热点课程适配器
 */
public class SearchHotCourseAdapter extends BaseAdapter {
	Context mContext;
	private List<CourseInfo> courseInfos;
	private LayoutInflater inflater;
	private static final int SHOW_MAX_TIME = 6;

	public SearchHotCourseAdapter(Context mContext,
			List<CourseInfo> courseInfos) {
		super();
		this.mContext = mContext;
		this.courseInfos = courseInfos;
		if (this.courseInfos == null) {
			this.courseInfos = new ArrayList<CourseInfo>();
		}
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		// With 10 courses only positions 0 to 5 are shown; with 4, all 4 are.
		return courseInfos.size() <= SHOW_MAX_TIME ? courseInfos.size() : SHOW_MAX_TIME;
	}

	public List<CourseInfo> getCourseInfos() {
		return courseInfos;
	}

	@Override
	public Object getItem(int position) {
		return courseInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The returned row is freshly inflated on first use and otherwise is the recycled
		// convertView.
		View view = null;
		ViewHolder viewHolder;
		if (null == convertView) {
			view = inflater.inflate(R.layout.item_hot_course_view_layout, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		// Final so the click listener below captures this position's course. A new listener is set
		// on every bind, so a recycled row opens its current course.
		final CourseInfo courseInfo = courseInfos.get(position);
		viewHolder.mtvHotCourseName.setText(courseInfo.getName());
		viewHolder.mtvHotCourseName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailCourseACT.class);
				Bundle bundle = new Bundle();
				// The course travels as a Serializable extra under the key "courseInfo".
				bundle.putSerializable("courseInfo", courseInfo);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return view;
	}

	public class ViewHolder {
		@ViewInject(R.id.item_hot_course_view_layout_tv_course_name)
		TextView mtvHotCourseName;
	}
}
