/*
 * Calls CircleApi.joinOrQuitCircle in the background with a type, a circle id and a boolean flag.
 * The BaseResponse, or an error code with the exception message, goes to the first Handler passed
 * to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleApi;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class OperationTask2 extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private boolean flag;
	private int type;
	private long circleId;

	public OperationTask2(Context context, int type, long circleId, boolean flag) {
		this.context = context;
		this.type = type;
		this.circleId = circleId;
		this.flag = flag;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		CircleApi ca = new CircleApi(context);
		try {
			// No user id is sent, only type, circleId and flag, in that order.
			BaseResponse praiseOrHateResponse = ca.joinOrQuitCircle(type, circleId, flag);
			AppUtil.sendMessage(params[0],
					20004, praiseOrHateResponse);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.FAILURE,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION,
					e.getMessage());
		}
		return null;
	}

}
