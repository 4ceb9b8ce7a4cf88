/*
 * Resets a password by email address and verify code in the background through
 * AccountService.resetPasswordByEmail. Success posts 30013 with no payload, because the service
 * call's result is not used. Failures post the exception message as 100003 for NetworkException,
 * 100005 for CodedException or 100006 otherwise.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AccountService;

/**
 * 邮箱找回密码
 */
public class SendFindPasswordEmailTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String email;
	private String verifyCode;
	private String newPassword;
	
	public SendFindPasswordEmailTask(Context context,String email,String verifyCode,String newPassword){
		this.context = context;
		this.email = email;
		this.verifyCode = verifyCode;
		this.newPassword = newPassword;
	}
	
	
	/**
	 * Only handler[0] is used, and exactly one message is sent per run.
	 */
	protected Object sendFindPasswordEmail(Handler... handler) {

		try {
			AccountService accountService=new AccountService(context);
			accountService.resetPasswordByEmail(email, verifyCode, newPassword);
			AppUtil.sendMessage(handler[0], 30013, null);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... account) {
		return sendFindPasswordEmail(account);
	}

}
