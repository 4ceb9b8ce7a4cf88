/*
 * Shows one courseware category: its name above a grid of its courses. initView inflates the
 * layout and sets the grid's spacing and margins from the screen density; setData then sets the
 * category name and gives the grid a new CoursewareAdapter over the category's course list.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.CoursewareAdapter;
import com.zendatec.oleducation.student.entity.CategoryList;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.SGridView;

/**
 * 功能：课件列表的Item_View
 */
public class CoursewareItemView extends LinearLayout {

	@ViewInject(R.id.tvClassifyName)
	TextView mtvClassifyName;
	@ViewInject(R.id.gvRecommend)
	SGridView mgvRecommend;
	private Context mContext;
	private CategoryList mCourseware;
	private CoursewareAdapter mCoursewareAdapter;

	public CoursewareItemView(Context context) {
		super(context);
		initView(context);
	}

	public CoursewareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_listview_courseware, this);
		ViewUtils.inject(this, view);
		
		// The cast truncates the density before the multiply, so density 2.75 gives 2 × 14 = 28
		// pixels, used for both the grid spacing and its margins.
		int dimension = (int) DisplayHelper.getInstance().getDensity() * 14;
		mgvRecommend.setHorizontalSpacing(dimension);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = dimension;
		params.rightMargin = dimension;
		params.topMargin = dimension;
		mgvRecommend.setLayoutParams(params);
	}

	
	public void setData(CategoryList courseware) {
		// Each call builds a new adapter, so the grid shows only the category passed last.
		mCourseware = courseware;
		// 设置分类名
		mtvClassifyName.setText(mCourseware.getName());

		// 设置内容
		mCoursewareAdapter = new CoursewareAdapter(mContext,
				mCourseware.getCourselist());
		mgvRecommend.setAdapter(mCoursewareAdapter);
		mCoursewareAdapter.notifyDataSetChanged();
	}
}
