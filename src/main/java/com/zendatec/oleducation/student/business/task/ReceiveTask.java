/*
 * Claims a coupon for a user and course through CouponReceiveBusiness on a background thread and
 * sends the ResponseReceive to the first Handler with code 100043. Network, coded and other
 * failures go to the same handler as NETWORKERROR, FAILURE or EXCEPTION with the exception
 * message. The task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CouponReceiveBusiness;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseReceive;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ReceiveTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int courseId;

	public ReceiveTask(Context context, int userId, int courseId) {
		this.context = context;
		this.userId = userId;
		this.courseId = courseId;
	}

	/**
	 * Requires at least one Handler; only mHandler[0] receives messages.
	 */
	protected Object runTask(Handler... mHandler) {

		try {
			if (false) {
				throw (CodedException) null;
			}
			CouponReceiveBusiness mBusiness = new CouponReceiveBusiness(context);
			ResponseReceive result = mBusiness.receiveCoupon(userId, courseId);
			AppUtil.sendMessage(mHandler[0],
					100043, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			// Only the exception message is forwarded; the code carried by the CodedException is
			// dropped.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			// Catches runtime failures too, so a fault in the service still produces an EXCEPTION
			// message.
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
