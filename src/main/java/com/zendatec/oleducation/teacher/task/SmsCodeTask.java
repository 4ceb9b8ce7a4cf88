/*
 * Requests an SMS verify code for a phone number in the background through
 * AccountService.getSmsVerifyCode. Success posts 30007 whose payload is the String the service
 * returns. NetworkException, CodedException and other exceptions post their messages as 100003,
 * 100005 and 100006.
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
 * 获取短信验证码
 * 
 */
public class SmsCodeTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private String phone;
	/**
	 * Passed unchanged to getSmsVerifyCode together with the phone number.
	 */
	private int type;

	public SmsCodeTask(Context context, String phone, int type) {
		this.context = context;
		this.phone = phone;
		this.type = type;
	}

	/**
	 * Every outcome is posted to handler[0]; the method always returns null.
	 */
	protected Object loadSmsCode(Handler... handler) {

		try {
			AccountService accountService=new AccountService(context);
			String verifyCode = accountService.getSmsVerifyCode(phone, type);
			AppUtil.sendMessage(handler[0], 30007,
					verifyCode);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003,
					e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadSmsCode(params);
	}

}
