/*
 * Fetches one page of a question's answer detail off the main thread and reports the outcome to a
 * Handler. The caller builds the task with course, question and page, then calls execute with a
 * Handler. doInBackground delegates to loadAnswerDetail, which queries FaqService and sends either
 * the response tagged 30002 or an error message tagged by failure type.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.FaqService;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherAnswerDetail;

public class AnswerDetailTask extends AsyncTask<Handler, Object, Object>  {
	
	private Context context;
	private int courseId;
	private int questionId;
	private int pageIndex;
	
	public AnswerDetailTask(Context context, int courseId, int questionId, int pageIndex) {
		this.context = context;
		this.courseId = courseId;
		this.questionId = questionId;
		this.pageIndex = pageIndex;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadAnswerDetail(params);
	}

	/**
	 * Needs at least one Handler argument, and only the first is used. It always returns null, so
	 * the result reaches callers only through the Handler.
	 */
	protected Object loadAnswerDetail(Handler... params) {
		try {
			FaqService business = new FaqService(context);
			ResponseTeacherAnswerDetail data = business.queryFaqDetail(courseId, questionId, pageIndex);
			AppUtil.sendMessage(params[0], 30002, data);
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
