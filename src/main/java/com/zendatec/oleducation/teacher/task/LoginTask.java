/*
 * Logs a user in with account and password on a background thread and delivers the UserInfo from
 * LoginService to a Handler tagged 30005. Failures go to that Handler tagged 100003, 100005 or
 * 100006, each carrying the exception message.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.LoginService;

public class LoginTask extends AsyncTask<Handler, Object, Object> {
	
	private Context context;
	private String account;
	private String password;
	
	public LoginTask(Context context, String account, String password) {
		this.context = context;
		this.account = account;
		this.password = password;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return login(params);
	}

	/**
	 * execute must be given at least one Handler, and only the first one receives messages.
	 */
	protected Object login(Handler... params) {
		// This is created before the try, so a failure in LoginService's constructor escapes the
		// task instead of being reported to the Handler.
		LoginService business = new LoginService(context);
		try {
			UserInfo userInfo = business.login(account, password);
			AppUtil.sendMessage(params[0], 30005, userInfo);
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
