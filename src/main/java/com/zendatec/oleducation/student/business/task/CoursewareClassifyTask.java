/*
 * Loads one page of courseware classification for a user, type and parent id via
 * CoursewareClassifyService on a background thread. It sends the ResponseCoursewareClassify to the
 * first Handler with code 100036. Failures reach the same handler as NETWORKERROR, FAILURE or
 * EXCEPTION with the exception message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CoursewareClassifyService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareClassify;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CoursewareClassifyTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int parentId;
	private int pageNo;
	private int type;
	private int userId;

	/**
	 * The arguments come in the same order that getCoursewareClassify receives them: userId, type,
	 * parentId, pageNo. All four are ints, so a swapped call still compiles.
	 */
	public CoursewareClassifyTask(Context context, int userId, int type,
			int parentId, int pageNo) {
		this.context = context;
		this.parentId = parentId;
		this.pageNo = pageNo;
		this.type = type;
		this.userId = userId;
	}

	/**
	 * Requires at least one Handler passed to execute; only the first is used.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			CoursewareClassifyService mBusiness = new CoursewareClassifyService(
					context);
			ResponseCoursewareClassify result = mBusiness
					.getCoursewareClassify(userId, type, parentId, pageNo);
			AppUtil.sendMessage(mHandler[0],
					100036, result);

		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
		} catch (CodedException e) {

			// Caught after NetworkException and before Exception, so each clause maps to its own
			// message code.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return this.runTask(params);
	}

}
