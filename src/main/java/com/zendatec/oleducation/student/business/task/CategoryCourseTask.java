/*
 * Fetches the recommended course list on a background thread and reports the outcome to a
 * caller-supplied Handler, not through the AsyncTask result. doInBackground passes its Handler
 * array to fetchCategoryCourses. That method builds a RecommendCoursesService from the stored
 * Context and posts the list with code 100013, or posts a NetworkConstants failure code with the
 * exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RecommendCoursesService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 获取栏目所属的热门课程
 * 
 */
public class CategoryCourseTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public CategoryCourseTask(Context context) {
		super();
		this.context = context;
	}

	protected Object fetchCategoryCourses(Handler... args) {

		try {
			RecommendCoursesService service = new RecommendCoursesService(context);
			List<CategoryCourse> categoryCourseList = service.getRecommendCourses();
			// Only args[0] is used, so execute must be passed at least one Handler.
			AppUtil.sendMessage(args[0], 100013, categoryCourseList);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			// Catches whatever the two earlier clauses do not, so a failure inside the try still
			// reaches the Handler; the message payload may be null.
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		// The result is always null; callers learn the outcome only from the Handler message.
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return fetchCategoryCourses(params);
	}

}
