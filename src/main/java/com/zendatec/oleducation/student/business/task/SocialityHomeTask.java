/*
 * Loads one page of circles of a given type on a worker thread via CircleApi.queryMyCircles. It
 * writes the requested page values onto the ResponseSocialityHome and sends it to the first
 * Handler given to execute under code 20011. Failures go to the same handler with a
 * NetworkConstants code and the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleApi;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.business.entity.ResponseSocialityHome;

public class SocialityHomeTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int showNum;
	private int pageNo;
	private int type;

	/**
	 * Parameters come as type, showNum, pageNo, matching the order passed to queryMyCircles.
	 */
	public SocialityHomeTask(Context context, int type, int showNum, int pageNo) {
		this.context = context;
		this.type = type;
		this.pageNo = pageNo;
		this.showNum = showNum;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		// Built before the try, so an exception from the CircleApi constructor leaves
		// doInBackground without any handler message.
		CircleApi circleApi = new CircleApi(context);
		try {
			ResponseSocialityHome response = circleApi.queryMyCircles(type, showNum, pageNo);
			// Echoing showNum and pageNo lets the handler match the page; a null response throws
			// here and is reported as EXCEPTION.
			response.setShownum(showNum);
			response.setPageno(pageNo);
			AppUtil.sendMessage(requestHandler[0], 20011, response);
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
