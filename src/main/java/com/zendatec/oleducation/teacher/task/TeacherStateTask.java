/*
 * Checks a teacher user's state by userId off the main thread through AccountService.checkUser and
 * sends the TeacherUserState to a Handler tagged 30006. On failure the exception message goes to
 * that Handler tagged 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AccountService;
import com.zendatec.oleducation.teacher.business.entity.TeacherUserState;

public class TeacherStateTask extends AsyncTask<Handler, Object, Object> {
	
	private Context context;
	private String userId;
	
	public TeacherStateTask(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadUserState(params);
	}

	/**
	 * execute must pass at least one Handler; only the first gets messages, and the method always
	 * returns null. The service is created inside the try, so a failure in its constructor is
	 * reported too.
	 */
	protected Object loadUserState(Handler... params) {
		try {
			AccountService business = new AccountService(context);
			TeacherUserState result = business.checkUser(userId);
			AppUtil.sendMessage(params[0], 30006, result);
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
