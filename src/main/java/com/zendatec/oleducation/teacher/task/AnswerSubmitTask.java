/*
 * Submits a title, type and content for a user off the main thread by calling
 * AccountService.register, then reports to a Handler. execute must receive a Handler. The int
 * result is sent tagged 30008, and failures are tagged 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AccountService;

public class AnswerSubmitTask  extends AsyncTask<Handler, Object, Object>  {
	
	private Context context;
	private String userId;
	private String token;
	private String title;
	private int type;
	private String content;
	
	public AnswerSubmitTask(Context context, String userId, String token, String title, int type, String content) {
		this.context = context;
		this.userId = userId;
		this.token = token;
		this.title = title;
		this.type = type;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return submit(params);
	}

	/**
	 * The service is built inside the try, so a failure while constructing it is also reported as
	 * 100006 instead of escaping the task.
	 */
	protected Object submit(Handler... params) {
		try {
			AccountService business = new AccountService(context);
			int result = business.register(userId, token, title, type, content);
			AppUtil.sendMessage(params[0], 30008, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			// Unlike the other failures here, this one forwards getErrorMessage instead of
			// getMessage.
			AppUtil.sendMessage(params[0], 100005, e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}

}
