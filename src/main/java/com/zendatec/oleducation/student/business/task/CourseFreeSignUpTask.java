/*
 * Submits a free course sign-up for a user through DmmSignBusiness on a background thread and
 * sends the response to the first Handler with code 20018. Only NetworkException is caught here,
 * and it is reported as NETWORKERROR with a null payload. The task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.DmmSignBusiness;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCourseFreeSigUp;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CourseFreeSignUpTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private int userId;

	/**
	 * Passed unchanged to submitDmmSign as text.
	 */
	private String courseId;

	public CourseFreeSignUpTask(Context context, int userId, String courseId) {

		this.context = context;
		this.userId = userId;
		this.courseId = courseId;
	}

	protected Object runTask(Handler... handlers) {
		// Created before the try, so a failure in this constructor is not caught by this method.
		DmmSignBusiness mBusiness = new DmmSignBusiness(context);
		ResponseCourseFreeSigUp responseCourseFreeSigUp;
		try {
			responseCourseFreeSigUp = mBusiness.submitDmmSign(userId,
					courseId);
			AppUtil.sendMessage(handlers[0], 20018,
					responseCourseFreeSigUp);
		} catch (NetworkException e) {

			e.printStackTrace();
			// Unlike the success path, no detail travels with this message; the exception is only
			// printed.
			AppUtil.sendMessage(handlers[0],
					NetworkConstants.NETWORKERROR, null);
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return this.runTask(params);
	}
}
