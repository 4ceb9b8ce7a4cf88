/*
 * Calls CircleApi.submitPraise in the background for a user, class and circle with a count. The
 * PrasiseResponse, or an error code with the exception message, goes to the Handler given to
 * execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleApi;
import com.zendatec.oleducation.student.business.entity.PrasiseResponse;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class PraiseTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int classId;
	private int userId;
	private long circleId;
	private int count;

	/**
	 * The constructor order is userId, classId, circleId, count, which matches the order used in
	 * the submitPraise call.
	 */
	public PraiseTask(Context context, int userId, int classId, long circleId,
			int count) {
		this.context = context;
		this.userId = userId;
		this.classId = classId;
		this.circleId = circleId;
		this.count = count;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		CircleApi ca = new CircleApi(context);

		// The task result is null, so outcomes arrive only as Handler messages: a success code, or
		// NETWORKERROR, FAILURE or EXCEPTION.
		try {
			PrasiseResponse prasiseResponse = ca.submitPraise(userId, classId,
					circleId, count);
			AppUtil.sendMessage(params[0],
					20002, prasiseResponse);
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
