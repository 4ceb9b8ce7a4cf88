/*
 * Deletes a coupon item for a user and course through CouponDeleteBusiness on a background thread
 * and sends the boolean outcome to the first Handler with code 100044. Network, coded and other
 * failures reach the same handler as NETWORKERROR, FAILURE and EXCEPTION with the exception
 * message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CouponDeleteBusiness;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class OperationTask extends AsyncTask<Handler, Object, Object>{
	private Context context;
	private int userId ;
	private int courseId;
	public OperationTask(Context context,int userId,int courseId) {
		this.context = context;
		this.courseId = courseId;
		this.userId = userId;
	}

	/**
	 * Requires at least one Handler in the execute arguments.
	 */
	protected Object runTask(Handler... mHandler) {
		// The initial false is never sent, because the result message is built only after
		// deleteCouponItem returns.
		boolean result = false;
		try {
			CouponDeleteBusiness mBusiness = new CouponDeleteBusiness(context);
			result = mBusiness.deleteCouponItem(userId, courseId);
			// The boolean is boxed to a Boolean to serve as the message payload.
			AppUtil.sendMessage(mHandler[0], 100044, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		}catch (Exception e) {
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
