/*
 * Requests an SMS verification code for a phone number and type through SmsVerifyCodeService on a
 * background thread. It sends the ResponseSmsverifycode to the first Handler with code 100046.
 * Network, coded and other failures reach the same handler as NETWORKERROR, FAILURE or EXCEPTION
 * with the exception message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.SmsVerifyCodeService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseSmsverifycode;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class SmsVerifyCodeTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	/**
	 * Passed to getSmsVerifyCode exactly as given; it is not checked or trimmed here.
	 */
	private String phone;
	/**
	 * Forwarded unchanged to the service as its second argument.
	 */
	private int type;
	
	public SmsVerifyCodeTask(Context context, String phone, int type) {
		this.context = context;
		this.phone = phone;
		this.type = type;
	}

	/**
	 * Expects at least one Handler in the execute arguments; only the first is messaged.
	 */
	protected Object runTask(Handler... mHandler) {
		
		try {
			SmsVerifyCodeService mBusiness = new SmsVerifyCodeService(context);
			ResponseSmsverifycode result = mBusiness.getSmsVerifyCode(phone, type);
			AppUtil.sendMessage(mHandler[0], 100046, result);

		} catch (NetworkException e) {
			
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
			
		} catch (CodedException e) {
			
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
			
		} catch (Exception e) {
			
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.EXCEPTION,
					e.getMessage());
			
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		
		return this.runTask(params);
		
	}

}
