/*
 * Resets a password by phone number and SMS verify code in the background through AccountService.
 * On success it posts 30012 with the UserInfo the service returns. A CodedException posts its
 * getErrorMessage() text as 100005. NetworkException and other exceptions post getMessage() text
 * as 100003 and 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AccountService;

/**
 * 手机号码找回密码
 */
public class ResetPasswordTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private String phone;
	private String verifyCode;
	private String newPassword;

	public ResetPasswordTask(Context context, String phone,
			String verifyCode, String newPassword) {
		this.context = context;
		this.phone = phone;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
	}

	/**
	 * All results go to handler[0] and the method always returns null.
	 */
	protected Object resetPassword(Handler... handler) {

		try {
			UserInfo user = new AccountService(
					context).resetPasswordBySms(phone,
					verifyCode, newPassword);
			AppUtil.sendMessage(handler[0], 30012,
					user);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003,
					e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			// getErrorMessage is used for CodedException here, while the other catches use
			// getMessage.
			AppUtil.sendMessage(handler[0], 100005,
					e.getErrorMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... account) {
		return resetPassword(account);
	}


}
