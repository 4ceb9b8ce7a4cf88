/*
 * Fetches a user's profile by id on a worker thread through UserInfoService.getUserInfo and
 * delivers the UserInfo to the first Handler given to execute, under code 100030. If the call
 * throws, the handler instead receives NETWORKERROR, FAILURE or EXCEPTION with the exception
 * message, and doInBackground returns null in every case.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.UserInfoService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class UserInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;

	public UserInfoTask(Context context, int userId) {
		this.context = context;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			UserInfoService userInfoService = new UserInfoService(context);
			UserInfo userInfo = userInfoService.getUserInfo(userId);
			// A null UserInfo is delivered under the success code, so the handler must check the
			// payload as well as the code.
			AppUtil.sendMessage(requestHandler[0], 100030, userInfo);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}
}
