/*
 * Shows a course's name, description and teacher from a CourseInfo in a view inflated by getView,
 * whose injected TextViews the other methods write to; getView therefore has to be called before
 * clearData or updateDescView.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.CourseInfo;

/**
 * 课程简介
 */
public class DetailDescView extends View {

	private Context mContext;
	private LayoutInflater inflater;
	
    @ViewInject(R.id.tv_course_name)
    TextView mtvCourseName;
	
	@ViewInject(R.id.tv_video_desc)
	TextView mtvDesc;
	
	@ViewInject(R.id.tv_course_teacher)
	TextView mtvCourseTeacher;
	
	public DetailDescView(Context context) {
		super(context);
		init(context);
	}

	public DetailDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailDescView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	public void clearData() {
		// Only the description is blanked; the name and teacher keep their text.
		mtvDesc.setText("");
	}

	@SuppressLint("InflateParams")
	public View getView() {
		View view = inflater.inflate(R.layout.include_detail_desc, null);
		// Binds the three @ViewInject TextViews to the inflated layout; they stay null until this
		// runs.
		ViewUtils.inject(this, view);
		return view;
	}
	
	/**
	 * 更新介绍
	 * 
	 * @param courseinfo
	 */
	public void updateDescView(CourseInfo courseinfo) {
		// A null CourseInfo leaves all three fields as they were.
		if (courseinfo != null) {
			mtvCourseName.setText(courseinfo.getName());
			mtvDesc.setText(courseinfo.getRemark());
			mtvCourseTeacher.setText(courseinfo.getUsername());
		}
	}
}
