/*
 * Inflates the course description panel and fills its four text views from the course's detail
 * list. getView must run first, because clearData and updateDescView write to fields that
 * ViewUtils.inject only fills during getView.
 */
package com.zendatec.oleducation.teacher.common.view;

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
import com.zendatec.oleducation.teacher.entity.Detail;

import java.util.List;

public class DetailDescCourseView extends View {
	private LayoutInflater inflater;
	private Context mContext;
	@ViewInject(R.id.tv_target)
	TextView tv_target;
	@ViewInject(R.id.tv_feature)
	TextView tv_feature;
	@ViewInject(R.id.tv_people)
	TextView tv_people;
	@ViewInject(R.id.tv_detail)
	TextView tv_detail;
	@ViewInject(R.id.tv_course_name)
	TextView mtvCourseName;

	public DetailDescCourseView(Context context) {
		super(context);
		init(context);
	}

	public DetailDescCourseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailDescCourseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);

	}

	private void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Blanks the four description fields; the course name view keeps its text.
	 */
	public void clearData() {
		tv_target.setText("");
		tv_feature.setText("");
		tv_people.setText("");
		tv_detail.setText("");
	}

	@SuppressLint("InflateParams")
	public View getView() {
		// Inflated without a parent, so the caller attaches the returned view.
		View view = inflater.inflate(R.layout.detail_desc_course_view, null);
		ViewUtils.inject(this, view);
		return view;
	}

	public void updateDescView(CourseInfo mCourseInfo) {
		// Null course or a detail list of fewer than four entries leaves the current text
		// untouched rather than clearing it.
		if (mCourseInfo == null || mCourseInfo.getDetail() == null || mCourseInfo.getDetail().size() < 4) {
			return;
		}
		List<Detail> mDetailList = mCourseInfo.getDetail();
		// The four entries are in order target, feature, people, detail.
		tv_target.setText(mDetailList.get(0).getCoursedesc());
		tv_feature.setText(mDetailList.get(1).getCoursedesc());
		tv_people.setText(mDetailList.get(2).getCoursedesc());
		tv_detail.setText(mDetailList.get(3).getCoursedesc());
	}

}
