/*
 * Fetches the latest policy data in the background and posts it to the first Handler passed to
 * execute. fetchPolicy builds a PolicyService from the stored Context and sends its
 * Responsepolicy, a type from the teacher package, with code 100052. A NetworkException,
 * CodedException or any other exception is sent as NETWORKERROR, FAILURE or EXCEPTION with the
 * exception message, which may be null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.PolicyService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.business.entity.Responsepolicy;

/**
 * 政策-->最新政策
 * 
 */
public class PolicyTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public PolicyTask(Context context) {
		super();
		this.context = context;
	}

	protected Object fetchPolicy(Handler... params) {
		try {
			PolicyService service = new PolicyService(context);
			Responsepolicy responsepolicy = service.getPolicy();
			AppUtil.sendMessage(params[0], 100052, responsepolicy);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		// The AsyncTask result is always null; the Handler message is the only output.
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchPolicy(params);
	}
}
