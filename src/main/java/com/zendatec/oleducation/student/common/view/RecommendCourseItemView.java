/*
 * Shows one course category as a title above a grid of its courses. initView sets the grid's
 * spacing and margins from screen density once. setData fills in the title and binds a
 * RecommendGridViewAdapter that holds the category's course list.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.adapter.RecommendGridViewAdapter;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.SGridView;

public class RecommendCourseItemView extends LinearLayout {

	private CategoryCourse mCourse;
	private Context mContext;
	private RecommendGridViewAdapter mGridViewAdapter;
	@ViewInject(R.id.tvclssifyName_list_title)
	TextView mtvClassifyName;
	@ViewInject(R.id.recommend_gridview)
	SGridView mgvRecommend;

	public RecommendCourseItemView(Context context) {
		super(context);
		initView(context);
	}

	public RecommendCourseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		View rootView = LayoutInflater.from(context).inflate(R.layout.gridview_rec, this);
		ViewUtils.inject(this, rootView);

		//设置GridView间隔宽度
		int gridviewHorizontalSpacing = (int) DisplayHelper.getInstance().getDensity() * 8;
		mgvRecommend.setHorizontalSpacing(gridviewHorizontalSpacing);

		//设置GridView距离左右边框距离
		LinearLayout.LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The same value serves as left, right and top margin, and these params replace any the
		// inflated layout gave the grid.
		mParams.leftMargin = gridviewHorizontalSpacing;
		mParams.rightMargin = gridviewHorizontalSpacing;
		mParams.topMargin = gridviewHorizontalSpacing;
		mgvRecommend.setLayoutParams(mParams);
	}

	/**
	 * The adapter is built only on the first call, from that call's course list; later calls reuse
	 * it, change the title and ask the grid to redraw.
	 */
	public void setData(CategoryCourse course) {
		mCourse = course;
		//设置分类名称
		mtvClassifyName.setText(mCourse.getName());

		//设置数据
		if (mGridViewAdapter == null) {
			mGridViewAdapter = new RecommendGridViewAdapter(mContext, null, mCourse.getCourselist());
		}
		mgvRecommend.setAdapter(mGridViewAdapter);
		mGridViewAdapter.setmRecommendFlag(false);
		mGridViewAdapter.notifyDataSetChanged();
	}
}
