/*
 * Shows one category's courses in a grid. initView inflates the layout, injects the annotated grid
 * field, and sets spacing and margins scaled by screen density. setData binds the category's
 * course list through an adapter.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.CoursewareAdapter;
import com.zendatec.oleducation.student.entity.CategoryList;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.SGridView;

public class BookItemView extends LinearLayout {
	/**
	 * Filled by ViewUtils.inject in initView, and null before that.
	 */
	@ViewInject(R.id.itembook_recommend_gv)
	SGridView mgvRecommend;
	private Context mContext;
	private CoursewareAdapter mCoursewareAdapter;
	private CategoryList mCourseware;

	public BookItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BookItemView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View mainView = inflater.inflate(R.layout.book_itemview, this);
		ViewUtils.inject(this, mainView);
		// Example: a density of 2.0 gives 16 pixels, used as the column gap and as the grid's
		// left, right and top margins.
		int spacing = (int) DisplayHelper.getInstance().getDensity() * 8;
		mgvRecommend.setHorizontalSpacing(spacing);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = spacing;
		params.rightMargin = spacing;
		params.topMargin = spacing;
		mgvRecommend.setLayoutParams(params);
	}

	/**
	 * The adapter is built only on the first call, from that call's course list. Later calls
	 * reattach and refresh the same adapter.
	 */
	public void setData(CategoryList courseware) {
		mCourseware = courseware;
		if (mCoursewareAdapter == null) {
			mCoursewareAdapter = new CoursewareAdapter(mContext,
					mCourseware.getCourselist());
		}
		mgvRecommend.setAdapter(mCoursewareAdapter);
		mCoursewareAdapter.notifyDataSetChanged();
	}
}
