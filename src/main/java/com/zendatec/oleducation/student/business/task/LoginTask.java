/*
 * Signs a user in on a worker thread through LoginBusiness and passes the resulting UserInfo to
 * the first Handler given to execute, under code 100009. When an originalPassword is present, it
 * is copied onto the UserInfo before delivery. Errors go to the same handler as NETWORKERROR,
 * FAILURE or EXCEPTION with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.zendatec.oleducation.student.business.LoginBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class LoginTask extends AsyncTask<Handler, Object, Object> {
	private String username;

	private String password;

	private Context context;
	
	/**
	 * Stays null when the three-argument constructor is used, which makes the copy step below a
	 * no-op.
	 */
	private String originalPassword;

	public LoginTask(Context context, String username, String password) {
		this.context = context;
		this.username = username;
		this.password = password;
	}
	
	public LoginTask(Context context, String username, String password,String originalPassword) {
		this.context = context;
		this.username = username;
		this.password = password;
		this.originalPassword = originalPassword;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			LoginBusiness loginBusiness = new LoginBusiness(context);
			// The password passed to login is the one given to the constructor, separate from
			// originalPassword.
			UserInfo userInfo = loginBusiness.login(username, password);
			// 保存原始密码到userInfo中
        	if(null != userInfo && !TextUtils.isEmpty(originalPassword)){
        		userInfo.setOriginalpassword(originalPassword);
        	}
			// A null userInfo from login is still sent under the success code.
			AppUtil.sendMessage(requestHandler[0], 100009, userInfo);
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
