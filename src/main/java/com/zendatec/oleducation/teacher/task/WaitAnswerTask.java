/*
 * Fetches a page of data from QuestionListBusiness.fetchWaitForAnswer for a course and class off
 * the main thread. The constructor fixes courseId, classId, questionId and pageIndex, and execute
 * passes a Handler. loadWaitAnswer sends the ResponseGetWaitforAnswer tagged 30000, or the
 * exception message tagged 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.QuestionListBusiness;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetWaitforAnswer;

public class WaitAnswerTask extends AsyncTask<Handler, Object, Object>  {
	
	private Context context;
	private int courseId;
	private int classId;
	private int questionId;
	private int pageIndex;
	
	public WaitAnswerTask(Context context, int courseId, int classId, int questionId, int pageIndex) {
		this.context = context;
		this.courseId = courseId;
		this.classId = classId;
		this.questionId = questionId;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadWaitAnswer(params);
	}

	/**
	 * Building the service and the fetch both sit inside the try, so exceptions from either end as
	 * Handler messages. The null return carries nothing.
	 */
	protected Object loadWaitAnswer(Handler... params) {
		try{
			QuestionListBusiness business = new QuestionListBusiness(context);
			ResponseGetWaitforAnswer list = business.fetchWaitForAnswer(courseId, classId, questionId, pageIndex);
			AppUtil.sendMessage(params[0], 30000, list);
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
