/*
 * Fetches one page of courses for a school and term off the main thread. The caller sets schoolId,
 * termId and pageIndex in the constructor and passes a Handler to execute. loadCourses calls
 * CourseListRequest.loadCourses and sends the ResponseCourseList tagged 40021, or the exception
 * message tagged 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.CourseListRequest;
import com.zendatec.oleducation.teacher.business.entity.ResponseCourseList;

public class CourseListTask extends AsyncTask<Handler, Object, Object> {
	
	private Context context;
	private int schoolId;
	private int termId;
	private int pageIndex;
	
	public CourseListTask(Context context, int schoolId, int termId, int pageIndex) {
		this.context = context;
		this.schoolId = schoolId;
		this.termId = termId;
		this.pageIndex = pageIndex;
		
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadCourses(params);
	}

	protected Object loadCourses(Handler... params) {
		try {
			CourseListRequest business = new CourseListRequest(context);
			ResponseCourseList list = business.loadCourses(schoolId, termId, pageIndex);
			AppUtil.sendMessage(params[0], 40021, list);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
