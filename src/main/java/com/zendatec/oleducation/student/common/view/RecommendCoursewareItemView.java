/*
 * Builds one category block of the recommended courseware list. Construction inflates
 * recommend_classify_grid_view into this layout, injects its title and grid views, and gives the
 * grid density-based spacing and margins. setData then installs a new CoursewareAdapter over the
 * category's course list.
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
 * 
 * @ClassName: RecommendCoursewareItemView
 * @Description: 课件课程列表项
 */
public class RecommendCoursewareItemView extends  LinearLayout {

	@ViewInject(R.id.tv_classify_name)
	TextView mtvClassifyName;
	
	@ViewInject(R.id.gv_recommend_classify)
	SGridView mgvRecommend;
	
	
	private Context mContext;
	
	
	/**
	 * Replaced with a new adapter on every setData call.
	 */
	private CoursewareAdapter mGridViewAdapter;
	
	/**
	 * Holds the category last passed to setData.
	 */
	private CategoryList mCourse;
	
	
	public RecommendCoursewareItemView(Context context) {
		super(context);
		
		initView(context);
	}
	
	public RecommendCoursewareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}


	
	private void initView(Context mContext) {
		this.mContext = mContext;
		
		View root = LayoutInflater.from(mContext).inflate(
				R.layout.recommend_classify_grid_view, this);
        // The grid field is null until injection runs, so the spacing code below must come after
        // it.
        ViewUtils.inject(this, root);
        
        // 设置gridview左右的间距
        int hSpacing = (int)DisplayHelper.getInstance().getDensity() * 8;
        // The density is cast to int before multiplying by 8, so a density of 1.5 gives 1 × 8 = 8
        // px and 3.0 gives 24 px; that one value is used for the column gap and for the left,
        // right and top margins.
        mgvRecommend.setHorizontalSpacing(hSpacing);
        // These params replace whatever the layout file set for the grid: full width, and height
        // from content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = hSpacing;
        params.rightMargin = hSpacing;
        params.topMargin = hSpacing;
		mgvRecommend.setLayoutParams(params);
	}

	
	/**
	 * 为gridview添加数据
	 * @param course
	 */

	public void setData(CategoryList course) {
		this.mCourse = course;
		
		// The adapter is built from this course's list on every call. A null course throws here.
		mGridViewAdapter = new CoursewareAdapter(mContext, mCourse.getCourselist());
		// The new adapter is set on the grid and notified, so the grid shows this category's
		// courses.
		mgvRecommend.setAdapter(mGridViewAdapter);
		mGridViewAdapter.notifyDataSetChanged();
		
	}
	
}
