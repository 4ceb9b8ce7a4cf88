/*
 * Fetches the courses related to one category id in the background and posts them to the first
 * Handler given to execute. The category id is fixed at construction. fetchCourseInfos builds a
 * RelatedCourses service from the stored Context, calls it with that id and sends the list with
 * code 100017, while failures are sent with a NetworkConstants code and the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RelatedCourses;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 获取相关课程
 * 
 */
public class CourseInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int categoryId;

	public CourseInfoTask(Context context, int categoryId) {
		super();
		this.context = context;
		this.categoryId = categoryId;
	}

	protected Object fetchCourseInfos(Handler... args) {
		try {
			RelatedCourses relatedCourses = new RelatedCourses(context);
			List<CourseInfo> list = relatedCourses.getRelatedCourses(categoryId);
			// Code 100017 is also used by CoursewareTask and OnlineRelatedCourseTask, so a Handler
			// serving more than one of them must tell results apart by payload type.
			AppUtil.sendMessage(args[0], 100017, list);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchCourseInfos(params);
	}
}
