/*
 * Runs CourseBusiness.signLive for a course and user on a worker thread and reports to the first
 * Handler given to execute, sending code 100112 with no payload when the call returns normally. A
 * CodedException is reported as FAILURE with its error code rather than its message, while network
 * and other exceptions carry the message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CourseBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: OnlineCourseCancelTask
 * 
 */
public class OnlineCourseCancelTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int courseId;
	private int userId;

	public OnlineCourseCancelTask(Context context, int courseId, int userId) {
		this.context = context;
		this.courseId = courseId;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		// Created before the try block, so an exception thrown while constructing CourseBusiness
		// escapes doInBackground instead of reaching the handler.
		CourseBusiness courseBusiness = new CourseBusiness(context);
		try {
			courseBusiness.signLive(courseId, userId);
			AppUtil.sendMessage(requestHandler[0], 100112, null);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.FAILURE, e.getErrorCode());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

}
