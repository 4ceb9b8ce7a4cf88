/*
 * Fetches the details of a single help question in the background and posts them to the first
 * Handler passed to execute. The question id is fixed at construction. fetchQuestionInfo builds a
 * QuestionInfoService from the stored Context, requests that id and sends the
 * ResponseQuestionInformationInfo with code 100029. A NetworkException, CodedException or any
 * other exception is sent as NETWORKERROR, FAILURE or EXCEPTION with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.QuestionInfoService;
import com.zendatec.oleducation.student.business.entity.ResponseQuestionInformationInfo;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 获取具体的 疑问求助信息
 * 
 */
public class QuestionInfoTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int questionId;

	public QuestionInfoTask(Context context, int questionId) {
		super();
		this.context = context;
		this.questionId = questionId;
	}

	protected Object fetchQuestionInfo(Handler... args) {
		try {
			QuestionInfoService service = new QuestionInfoService(context);
			ResponseQuestionInformationInfo responseQuestionInformationInfo = service.getQuestionInfo(questionId);
			// Only args[0] is read, so execute needs at least one Handler; any further Handlers
			// are ignored.
			AppUtil.sendMessage(args[0], 100029, responseQuestionInformationInfo);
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
		return fetchQuestionInfo(params);
	}

}
