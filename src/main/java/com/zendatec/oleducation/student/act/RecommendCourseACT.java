/*
 * A course-recommendation screen whose title text and back icon close it, whose search icon opens
 * SearchNewACT, and whose category icon opens ClassifyACT. BaseACT is given the layout through
 * addCurrentLayout.
 */
package com.zendatec.oleducation.student.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.DisplayHelper;

/**
 * 课程推荐Activity
 */
public class RecommendCourseACT extends BaseACT {
	/** 返回 */
	@ViewInject(R.id.iv_course_back)
	ImageView mCourseBack;
	/** 分类课程 */
	@ViewInject(R.id.iv_classify_course)
	ImageView mClassifyCourse;
	/** 搜索 */
	@ViewInject(R.id.iv_seach_seach)
	ImageView mSeach;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this comes before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_recommend_course);
	}
	/**
	 * 点击事件
	 * @param v
	 */
	@OnClick({ R.id.iv_classify_course, R.id.tv_recommend_course,R.id.iv_course_back,R.id.iv_seach_seach })
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title text or the back icon both finish the screen.
		case R.id.tv_recommend_course:
		case R.id.iv_course_back:
			finish();
			break;
		case R.id.iv_seach_seach:
			startActivity(new Intent(this, SearchNewACT.class));
			break;
		case R.id.iv_classify_course:
			// ClassifyACT is started only when DisplayHelper.isDoubleClick reports false, so a tap
			// that counts as a double click is ignored.
			if (!DisplayHelper.isDoubleClick()) {
				startActivity(new Intent(this, ClassifyACT.class));
			}

			break;

		default:
			break;
		}
	}
}
