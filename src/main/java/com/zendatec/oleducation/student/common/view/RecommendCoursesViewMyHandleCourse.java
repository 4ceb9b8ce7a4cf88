/*
 * Applies the category course reply to a RecommendCoursesView and switches between the scroll view
 * and the error view itself. A success restores the scroll view and rebuilds the rows, while each
 * error code hides the scroll view and shows the error view before passing a toast text to
 * netError.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**推荐课件页面中的用到的Handle*/
@SuppressLint("HandlerLeak")
class RecommendCoursesViewMyHandleCourse extends ContextHandler{
	
	final RecommendCoursesView courseView;
	
	public  RecommendCoursesViewMyHandleCourse(RecommendCoursesView courseView,Context context) {
		super(context);
		this.courseView=courseView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Runs for every code before the switch, so the refresh indicator always closes.
		courseView.dismissProgressDiaog();
		switch (msg.what) {
		/** 读取分类课程成功 */
		case 100013:
			@SuppressWarnings({ "deprecation", "unchecked" })
			List<CategoryCourse> result = (List<CategoryCourse>) msg.obj;
			// Undoes what an earlier error reply hid, so the rows become visible again.
			courseView.mNetErrorView.setVisibility(View.GONE);
			courseView.mScrollView.setVisibility(View.VISIBLE);
			// Stored before upDataGridView so that call can save the list to the cache.
			courseView.mClassifyCourses =result;
			courseView.upDataGridView(result);
			break;
		case NetworkConstants.NETWORKERROR:
			// Because the error view is shown here directly, the error screen appears even when
			// rows already exist, which netError's own child-count check would not do.
			courseView.mScrollView.setVisibility(View.GONE);
			courseView.mNetErrorView.setVisibility(View.VISIBLE);
			courseView.netError(courseView.mContext.getString(R.string.net_error_check_network));
			break;
		case NetworkConstants.FAILURE:
			courseView.mScrollView.setVisibility(View.GONE);
			courseView.mNetErrorView.setVisibility(View.VISIBLE);
			// For FAILURE, msg.obj carries the toast text.
			courseView.netError((String) msg.obj);
			break;
		case NetworkConstants.EXCEPTION:
			courseView.mScrollView.setVisibility(View.GONE);
			courseView.mNetErrorView.setVisibility(View.VISIBLE);
			courseView.netError(courseView.mContext.getString(R.string.service_err));
			break;
		default:
			break;
		}
	}

}
