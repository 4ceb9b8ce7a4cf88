/*
 * Requests payment parameters for a user, goods id, price and payment type through PayParamService
 * on a background thread. It sends the PayParam to the first Handler with code 100150. Failures
 * are sent with the literal codes 100003, 100005 and 100006 for network, coded and other
 * exceptions, with the exception message as payload. The task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.PayParamService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.PayParam;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;

public class PayParamTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private int userId;

	private String goodsId;

	/**
	 * Passed to getPayParam unchanged as a long; no unit or range is checked here.
	 */
	private long price;

	private String payType;

	public PayParamTask(Context context, int userId, String goodsId,
			long price, String payType) {
		this.context = context;
		this.userId = userId;
		this.goodsId = goodsId;
		this.price = price;
		this.payType = payType;

	}

	/**
	 * Only mHandler[0] receives messages, so execute needs at least one Handler.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			PayParamService mBusiness = new PayParamService(context);
			PayParam result = mBusiness.getPayParam(userId, goodsId, price,
					payType);
			AppUtil.sendMessage(mHandler[0],
					100150, result);

		} catch (NetworkException e) {

			e.printStackTrace();
			// This is a literal code rather than a NetworkConstants field, so a receiving handler
			// must match 100003 itself.
			AppUtil.sendMessage(mHandler[0], 100003,
					e.getMessage());

		} catch (CodedException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					100005, e.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return this.runTask(params);
	}

}
