/*
 * Fetches one course's details for a course and section off the main thread and hands the outcome
 * to a Handler. doInBackground forwards to loadCourseInfo, which builds a CourseDetailService from
 * the stored context, calls getCourse and posts the response under code 100007. Failures are
 * sorted by exception type into network-error, failure or general-exception codes, each carrying
 * the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CourseDetailService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CourseInfoTask2 extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int sectionId;
	private int courseId;

	public CourseInfoTask2(Context context, int sectionId, int courseId) {
		this.context = context;
		this.sectionId = sectionId;
		this.courseId = courseId;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return loadCourseInfo(params);

	}
	/**
	 * Always returns null, so results reach callers only as Handler messages. Every branch writes
	 * to params[0], so execute must be given at least one Handler.
	 */
	protected Object loadCourseInfo(Handler... params) {
		ResponseCourseInfo responseCourseInfo;

			try {
				CourseDetailService courseDetailService = new CourseDetailService(
						context);
				// getCourse takes courseId first and sectionId second, the reverse of the
				// constructor's order.
				responseCourseInfo = courseDetailService.getCourse(courseId,sectionId);
				AppUtil.sendMessage(params[0],
						100007,
						responseCourseInfo);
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
