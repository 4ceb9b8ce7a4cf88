/*
 * Loads a circle's details for a user in the background through CircleInfoService.getCircleInfo.
 * The CircleInfo result, whose type lives in the teacher entity package, or an error code with the
 * exception message, goes to the first Handler passed to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleInfoService;
import com.zendatec.oleducation.teacher.entity.CircleInfo;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CircleInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private long circleId;
	private int userId;

	/**
	 * Takes userId before circleId, while the fields are declared the other way round;
	 * getCircleInfo also receives them as userId, then circleId.
	 */
	public CircleInfoTask(Context context, int userId, long circleId) {
		this.context = context;
		this.circleId = circleId;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		CircleInfoService circleService = new CircleInfoService(context);

		// NetworkException, CodedException and any other exception map to three distinct codes;
		// the task result stays null.
		try {
			CircleInfo circleInfo = circleService
					.getCircleInfo(userId, circleId);
			AppUtil.sendMessage(params[0], 20001,
					circleInfo);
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
