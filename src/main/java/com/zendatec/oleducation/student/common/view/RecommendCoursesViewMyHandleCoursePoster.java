/*
 * Passes the poster task's reply to RecommendCoursesView. Only code 100011 is used; any other code
 * is ignored, and this handler leaves the refresh indicator to the course handler.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.ContextHandler;

import java.util.List;

/**推荐课件页面中的用到的Handle*/
@SuppressLint("HandlerLeak")
class RecommendCoursesViewMyHandleCoursePoster extends ContextHandler {
	
	
	final RecommendCoursesView courseView;
	
	public RecommendCoursesViewMyHandleCoursePoster(RecommendCoursesView courseView,Context context) {
		super(context);

		this.courseView=courseView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 100011:
			@SuppressWarnings({ "deprecation", "unchecked" })
			List<PostersInfo> postersInfos = (List<PostersInfo>) msg.obj;
			// Setting the field before displayPosters is what lets that call save the posters to
			// the cache.
			courseView.mPosterCourses =postersInfos;
			courseView.displayPosters(courseView.mPosterCourses,false);
			break;
		default:
			break;
		}
	}

}
