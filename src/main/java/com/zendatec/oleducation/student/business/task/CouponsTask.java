/*
 * Fetches one page of a user's coupons filtered by a state string, in the background through
 * CouponService2.getCoupons. The ResponseCoupons, or an error code with the exception message,
 * goes to the Handler given to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CouponService2;
import com.zendatec.oleducation.student.business.entity.ResponseCoupons;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CouponsTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private String state;
	private int pageSize;
	private int pageNo;

	/**
	 * state comes between userId and pageSize here, and it is passed to getCoupons in that same
	 * position.
	 */
	public CouponsTask(Context context, int userId, String state, int pageSize,
			int pageNo) {
		super();
		this.context = context;
		this.userId = userId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
		this.state = state;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// The service is created inside the try, so its construction failures are also caught
			// and reported.
			CouponService2 couponService = new CouponService2(context);
			ResponseCoupons res = couponService.getCoupons(userId, state,
					pageSize, pageNo);
			// Only params[0] receives the message; the task result is always null.
			AppUtil.sendMessage(params[0], 100033, res);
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
