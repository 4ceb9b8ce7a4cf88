/*
 * Loads the courseware for one chapter of a course off the main thread and sends the result to a
 * Handler. doInBackground forwards to loadCoursewares, which creates a CoursewareService from the
 * stored context, calls getCourseware and posts the response under code 100007. Exceptions are
 * split into network-error, failure and general-exception codes, each with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CoursewareService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseCoursewareInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CoursewareInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int courseId;
	private int chapterId;

	public CoursewareInfoTask(Context context, int courseId, int chapterId) {
		this.context = context;
		// Fields are assigned in a different order from the parameters; each still gets its
		// matching argument.
		this.chapterId = chapterId;
		this.courseId = courseId;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return loadCoursewares(params);

	}

	/**
	 * Always returns null; callers read the outcome only from the message sent to params[0].
	 */
	protected Object loadCoursewares(Handler... params) {
		ResponseCoursewareInfo responseCoursewareInfo;

			try {
				CoursewareService coursewareService = new CoursewareService(
						context);
				responseCoursewareInfo = coursewareService.getCourseware(
						courseId, chapterId);
				// Code 100007 is also what CourseInfoTask2 posts, so a Handler shared by both
				// would need the payload type to tell the two apart.
				AppUtil.sendMessage(params[0],
						100007,
						responseCoursewareInfo);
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
