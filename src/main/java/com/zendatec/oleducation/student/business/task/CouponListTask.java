/*
 * Fetches one page of the user's coupons, filtered by coupon type and status, on a worker thread.
 * It passes the ResponseMyCoupons from CouponService to the first Handler given to execute, under
 * code 100034. Exceptions are not returned as the task result; each is mapped to a
 * NetworkConstants code and delivered to the same handler with its message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CouponService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyCoupons;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: CouponListTask
 * @Description: 优惠券列表请求
 * 
 */
public class CouponListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int status;
	private int pageNo;
	private int couponType;

	/**
	 * couponType comes before status in the parameters and is forwarded to getMyCoupons in that
	 * same order, along with pageNo.
	 */
	public CouponListTask(Context context, int userId, int couponType, int status, int pageNo) {
		this.context = context;
		this.userId = userId;
		this.status = status;
		this.pageNo = pageNo;
		this.couponType = couponType;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			CouponService couponService = new CouponService(context);
			ResponseMyCoupons rMyCoupons = couponService.getMyCoupons(userId, couponType, status, pageNo);
			// The response is passed on unchanged; unlike the comment and classify tasks, no page
			// values are written onto it.
			AppUtil.sendMessage(requestHandler[0], 100034, rMyCoupons);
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
