/*
 * Submits a withdrawal form off the main thread through WithdrawRequest.requestWithdraw and
 * reports the returned value to a Handler tagged 40057, or the exception message tagged 100003,
 * 100005 or 100006. The Activity and the form map are given to the constructor, and execute
 * supplies the Handler.
 */
package com.zendatec.oleducation.teacher.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.WithdrawRequest;

import java.util.HashMap;

public class FormSubmitTask extends AsyncTask<Handler, Object, Object> {

	private Activity activity;
	/**
	 * The map is kept by reference, so any edits the caller makes before the background call runs
	 * are what get submitted.
	 */
	HashMap<String, String> params;

	public FormSubmitTask(Activity activity,
			HashMap<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected Object doInBackground(Handler... handlers) {
		return submitForm(handlers);
	}

	protected Object submitForm(Handler... handlers) {
		WithdrawRequest withdrawRequest = new WithdrawRequest();
		try {
			AppUtil.sendMessage(handlers[0], 40057,withdrawRequest.requestWithdraw(activity, params));
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], 100005,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}
		return null;
	}
}
