/*
 * Reports an edit result for a user's course, with a status value, through
 * FaqEditResultService.notifyEditResult on a background thread. It sends the
 * ResponseDeblockingEditResult to the first Handler with code 100069. Network, coded and other
 * failures reach the same handler as NETWORKERROR, FAILURE and EXCEPTION with the exception
 * message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.FaqEditResultService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseDeblockingEditResult;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class DeblockingEditTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private int userId;

	private int courseId;
	
	/**
	 * Forwarded unchanged as the third argument of notifyEditResult.
	 */
	private int status;
	
	public DeblockingEditTask(Context context, int userId, int courseId,
			int status) {
		this.context = context;
		this.userId = userId;
		this.courseId = courseId;
		this.status = status;
	}

	/**
	 * Needs at least one Handler in the execute arguments; only mHandler[0] is messaged.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			FaqEditResultService mBusiness = new FaqEditResultService(context);
			ResponseDeblockingEditResult result = mBusiness.notifyEditResult(userId, courseId, status);
			AppUtil.sendMessage(mHandler[0],
					100069, result);

		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());

		} catch (CodedException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {

			// Catches anything else thrown, so a runtime failure in the service still reaches the
			// handler as EXCEPTION.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return this.runTask(params);
	}

}
