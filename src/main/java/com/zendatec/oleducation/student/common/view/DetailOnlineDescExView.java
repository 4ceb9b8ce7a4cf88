/*
 * Shows a course's introduction as up to four labelled sections, each filled from description
 * entries matched by their type code. getView inflates the layout and injects the section views,
 * so it must be called before updateDescView. updateDescView hides every section first, then
 * reveals the ones whose entry has text, and shows an empty prompt when none did.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineDetailDesc;

import java.util.List;

public class DetailOnlineDescExView extends View {

	// 课程对象
	private static final int COURSE_OBJECT = 1;
	// 课程特色
	private static final int COURSE_FEATURES = 2;
	// 适用人群
	private static final int APPLICABLE_PEOPLE = 3;
	// 课程内容
	private static final int COURSE_CONTENT = 4;
	private LayoutInflater inflater;
	@ViewInject(R.id.ll_course_object)
	LinearLayout mllCourseObject;
	@ViewInject(R.id.ll_course_features)
	LinearLayout mllCourseFeatures;
	@ViewInject(R.id.ll_applicable_people)
	LinearLayout mllApplicablePeople;
	@ViewInject(R.id.ll_course_content)
	LinearLayout mllCourseContent;
	@ViewInject(R.id.tv_course_object)
	TextView mtvCourseObject;
	@ViewInject(R.id.tv_course_features)
	TextView mtvCourseFeatures;
	@ViewInject(R.id.tv_applicable_people)
	TextView mtvApplicablePeople;
	@ViewInject(R.id.tv_course_content)
	TextView mtvCourseContent;
	@ViewInject(R.id.tv_empty_promt)
	TextView mtvEmptyPrompt;
	@ViewInject(R.id.empty_layout)
	View mEmptyLayout;
	private Context mContext;

	public DetailOnlineDescExView(Context context) {
		super(context);
		init(context);
	}

	public DetailOnlineDescExView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DetailOnlineDescExView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Each call inflates a new tree and rebinds the injected fields to it, so later updates reach
	 * only the most recently returned view.
	 */
	public View getView() {
		View view = inflater.inflate(R.layout.layout_course_detail_des_ex,
				null);
		ViewUtils.inject(this, view);
		return view;
	}

	public void init(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 简介数据填充
	 */
	public void updateDescView(List<ResponseOnlineDetailDesc> detailDescRespones) {
		// All sections and the empty panel start hidden, so content from a previous call cannot
		// stay visible.
		mllCourseObject.setVisibility(View.GONE);
		mllCourseFeatures.setVisibility(View.GONE);
		mllApplicablePeople.setVisibility(View.GONE);
		mllCourseContent.setVisibility(View.GONE);
		mEmptyLayout.setVisibility(View.GONE);
		// A null list leaves everything hidden, including the empty prompt.
		if (detailDescRespones != null) {
			int contentCount = 0;
			for (ResponseOnlineDetailDesc resDesc : detailDescRespones) {
				// Types 1 to 4 pick a section and any other type is ignored. An entry with empty
				// text is not counted. If two entries share a type, the later text wins and both
				// are counted.
				switch (resDesc.getType()) {
				case COURSE_OBJECT:
					if (!TextUtils.isEmpty(resDesc.getCoursedesc())) {
						mllCourseObject.setVisibility(View.VISIBLE);
						mtvCourseObject.setText(resDesc.getCoursedesc());
						contentCount++;
					}
					break;
				case COURSE_FEATURES:
					if (!TextUtils.isEmpty(resDesc.getCoursedesc())) {
						mllCourseFeatures.setVisibility(View.VISIBLE);
						mtvCourseFeatures.setText(resDesc.getCoursedesc());
						contentCount++;
					}
					break;
				// 适用人群
				case APPLICABLE_PEOPLE:
					if (!TextUtils.isEmpty(resDesc.getCoursedesc())) {
						mllApplicablePeople.setVisibility(View.VISIBLE);
						mtvApplicablePeople.setText(resDesc.getCoursedesc());
						contentCount++;
					}
					break;
				// 课程内容
				case COURSE_CONTENT:
					if (!TextUtils.isEmpty(resDesc.getCoursedesc())) {
						mllCourseContent.setVisibility(View.VISIBLE);
						mtvCourseContent.setText(resDesc.getCoursedesc());
						contentCount++;
					}
					break;

				default:
					break;
				}

			}

			// Example: an entry of type 1 with empty text plus one of type 7 give a count of 0, so
			// the empty prompt shows.
			if (contentCount == 0) {
				mEmptyLayout.setVisibility(View.VISIBLE);
				mtvEmptyPrompt.setText("当前课程暂无简介");
			}
		}
	}

}
