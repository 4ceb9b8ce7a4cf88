/*
 * Shows a courseware item's name, description and teacher in a view that getView inflates from its
 * own layout. getView binds the TextViews that clearData and updateCoursewareDescView write to, so
 * it must be called first.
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
import com.zendatec.oleducation.student.entity.Courseware;

public class DetailDescWareView extends View {

	private Context mContext;
	private LayoutInflater inflater;
	
    @ViewInject(R.id.tv_course_name)
    TextView mtvCourseName;
	
	@ViewInject(R.id.tv_video_desc)
	TextView mtvDesc;
	
	@ViewInject(R.id.tv_course_teacher)
	TextView mtvCourseTeacher;
	
	public DetailDescWareView(Context context) {
		super(context);
		init(context);
	}

	public DetailDescWareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailDescWareView(Context context, AttributeSet attrs, int defStyle) {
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
		View view = inflater.inflate(R.layout.include_detail_ware_desc, null);
		// Binds the three @ViewInject TextViews to the inflated layout; they stay null until this
		// runs.
		ViewUtils.inject(this, view);
		return view;
	}
	
	/**
	 * 更新介绍
	 * 
	 * @param courseware
	 */
	public void updateCoursewareDescView(Courseware courseware) {
		// A null Courseware is ignored and the previous text stays.
		if (courseware != null) {
			mtvCourseName.setText(courseware.getName());
			mtvDesc.setText(courseware.getRemark());//课件描述
			mtvCourseTeacher.setText(courseware.getUsername());
		}
	}
}
