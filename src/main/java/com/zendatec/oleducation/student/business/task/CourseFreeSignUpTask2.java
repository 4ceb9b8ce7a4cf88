/*
 * Signs a user up for a course on a background thread and reports the outcome through a Handler
 * rather than through the AsyncTask result. doInBackground delegates to loadFreeSignUp, which
 * calls CourseSignUpBusiness.signUpCourse with the stored ids and posts either the response under
 * code 20017 or a network-error code with a null payload.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CourseSignUpBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CourseFreeSignUpTask2 extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int courseId;
	private int userId;

	public CourseFreeSignUpTask2(Context context, int courseId, int userId) {
		this.context = context;
		this.courseId = courseId;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return loadFreeSignUp(params);

	}

	/**
	 * Expects execute to receive at least one Handler, and only params[0] gets messages. Only
	 * NetworkException is caught here, so any other exception from signUpCourse propagates out of
	 * doInBackground.
	 */
	protected Object loadFreeSignUp(Handler... params) {
		CourseSignUpBusiness courseSignUpService = new CourseSignUpBusiness(
				context);
		try {
			ResponseCourseFreeSigUp responseFreeSigUp = courseSignUpService.signUpCourse(userId,
					courseId);
			AppUtil.sendMessage(params[0],
					20017, responseFreeSigUp);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR,
					null);
		}

		return null;
	}

}
