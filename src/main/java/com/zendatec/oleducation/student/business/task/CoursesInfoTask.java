/*
 * Loads the course list filtered by grade, class and subject on a background thread and delivers
 * the outcome to a Handler. doInBackground forwards to loadCourses, which creates a
 * CourseListService from the stored context, calls getCourseList and posts the response under code
 * 100022. Network, coded and other exceptions each map to their own error code, with the exception
 * message as payload.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CourseListService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CoursesInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int gradeId;
	private int classId;
	private int subjectId;

	public CoursesInfoTask(Context context, int gradeId, int classId,
			int subjectId) {
		this.context = context;
		this.gradeId = gradeId;
		this.classId = classId;
		this.subjectId = subjectId;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return loadCourses(params);

	}
	/**
	 * Returns null in every case; the only output is the message sent to params[0], which must
	 * exist.
	 */
	protected Object loadCourses(Handler... params) {
		ResponseCoursesInfo responseCoursesInfo;

			try {
				CourseListService courseListService = new CourseListService(
						context);
				// The three filters are passed in the same order the constructor received them.
				responseCoursesInfo = courseListService.getCourseList(gradeId,
						classId, subjectId);
				AppUtil.sendMessage(params[0], 100022, responseCoursesInfo);
			} catch (NetworkException e) {
				e.printStackTrace();
				AppUtil.sendMessage(params[0],
						NetworkConstants.NETWORKERROR, e.getMessage());
			} catch (CodedException e) {
				e.printStackTrace();
				AppUtil.sendMessage(params[0],
						NetworkConstants.FAILURE, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				AppUtil.sendMessage(params[0],
						NetworkConstants.EXCEPTION, e.getMessage());
			}

		return null;
	}

}
