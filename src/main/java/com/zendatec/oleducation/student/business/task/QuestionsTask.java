/*
 * Loads one page of the help-question list, filtered by subject and grade, on a background thread
 * and posts it to the first Handler passed to execute. fetchQuestions passes the constructor's
 * subjectId, gradeId and pageNo straight to QuestionListService and sends the ResponseQuestions
 * with code 100028. Failures are sent as NETWORKERROR, FAILURE or EXCEPTION with the exception
 * message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.QuestionListService;
import com.zendatec.oleducation.student.business.entity.ResponseQuestions;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 加载疑问求助列表
 * 
 */
public class QuestionsTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int subjectId;
	private int gradeId;
	private int pageNo;

	public QuestionsTask(Context context, int subjectId, int gradeId, int pageNo) {
		super();
		this.context = context;
		this.subjectId = subjectId;
		this.gradeId = gradeId;
		// Each task covers one page; loading the next page takes a new task, since an AsyncTask
		// instance can be executed only once.
		this.pageNo = pageNo;
	}

	protected Object fetchQuestions(Handler... args) {
		try {
			QuestionListService service = new QuestionListService(context);
			ResponseQuestions responseQuestions = service.getQuestions(subjectId, gradeId, pageNo);
			AppUtil.sendMessage(args[0], 100028, responseQuestions);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchQuestions(params);
	}

}
