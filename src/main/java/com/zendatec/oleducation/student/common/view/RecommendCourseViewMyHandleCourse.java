/*
 * Applies the category course task's reply to a RecommendCourseView. A success stores the list and
 * rebuilds the rows, while the network-error, failure and exception codes each pass a toast text
 * to netError, so the error view appears only if no rows are shown.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**推荐课件页面中的用到的Handle*/
@SuppressLint("HandlerLeak")
class RecommendCourseViewMyHandleCourse extends ContextHandler{
	
	final RecommendCourseView courseView;
	
	public  RecommendCourseViewMyHandleCourse(RecommendCourseView courseView,Context context) {
		super(context);
		this.courseView=courseView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs before the switch, so the refresh indicator closes for every message code,
		// including ones the switch ignores.
		courseView.dismissProgressDiaog();
		switch (msg.what) {
		/** 读取分类课程成功 */
		case 100013:
			@SuppressWarnings({ "deprecation", "unchecked" })
			List<CategoryCourse> result = (List<CategoryCourse>) msg.obj;
			courseView.mClassifyCourses =result;
			courseView.upDataGridView(result);
			break;
		case NetworkConstants.NETWORKERROR:
			courseView.netError(courseView.mContext.getString(R.string.net_error_check_network));
			break;
		case NetworkConstants.FAILURE:
			// For FAILURE, msg.obj carries the text shown in the toast.
			courseView.netError((String) msg.obj);
			break;
		case NetworkConstants.EXCEPTION:
			courseView.netError(courseView.mContext.getString(R.string.service_err));
			break;
		default:
			break;
		}
	}

}
