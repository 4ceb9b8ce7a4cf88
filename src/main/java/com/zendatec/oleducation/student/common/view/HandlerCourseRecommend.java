/*
 * Receives the result of the recommended-courses request and updates a CourseRecommendView
 * directly through its fields. For the result code, it makes the section visible and then either
 * caches and shows the course list, or hides the section again if the list is null or empty.
 * Failure and exception codes only show a toast.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.adapter.CourseRecommendAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

class HandlerCourseRecommend extends ContextHandler {

	final CourseRecommendView recommendView;

	public HandlerCourseRecommend(CourseRecommendView recommendview, Context context) {
		super(context);
		this.recommendView = recommendview;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		
		case 100050:
		{

			// The section is made visible before the null check, so a null response leaves it
			// shown with whatever it already held.
			recommendView.course_recommendview.setVisibility(View.VISIBLE);
			ResponseRecommendInfo responseRecommendInfo = (ResponseRecommendInfo) msg.obj;
			if (responseRecommendInfo == null) {
				AppUtil.showToastText(recommendView.mContext, "数据获取失败，请重试。");

				return;
			}
			
               recommendView.mCourselsit = responseRecommendInfo.getCourselist();		
		
			if (recommendView.mCourselsit != null && !recommendView.mCourselsit.isEmpty()) {
				if (recommendView.mCourseRecommendAdapter == null) {
					recommendView.mCourseRecommendAdapter = new CourseRecommendAdapter(recommendView.mContext);
				}
				
                // Only non-empty lists are cached, so an empty result never overwrites courses
                // cached earlier.
                recommendView.mCacheOperation.saveHomePageRecommendCourses(recommendView.mCourselsit);
                
				recommendView.mCourseRecommendAdapter.setmCourselsit(recommendView.mCourselsit);
				recommendView.mCourserecommendgv.setAdapter(recommendView.mCourseRecommendAdapter);				
				recommendView.mCourseRecommendAdapter.notifyDataSetChanged();
				
			}else{
				
				recommendView.course_recommendview.setVisibility(View.GONE);
			
			}
		}
		
		break;
		case NetworkConstants.FAILURE:
			AppUtil.showToastText(recommendView.mContext, "其他错误");
			break;
		case NetworkConstants.EXCEPTION:
			AppUtil.showToastText(recommendView.mContext, "其他错误");
			break;		
		}
	}
}
