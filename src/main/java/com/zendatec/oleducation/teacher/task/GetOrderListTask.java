/*
 * Fetches the order list in the background using caller-supplied request parameters.
 * OrderListBusiness does the fetch, and the outcome goes to handler[0]. Success posts 30014 with
 * the List of OrderInfo. Errors post the message as 100003 for NetworkException, 100005 for
 * CodedException or 100006 for other exceptions.
 */
package com.zendatec.oleducation.teacher.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.OrderListBusiness;
import com.zendatec.oleducation.teacher.business.entity.OrderInfo;

import java.util.HashMap;
import java.util.List;

public class GetOrderListTask extends AsyncTask<Handler, Object, Object> {
	/**
	 * The caller's map is stored by reference and read on the background thread when the task
	 * runs.
	 */
	HashMap<String, String> params;
	private Activity activity;
	public GetOrderListTask(Activity activity,HashMap<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	/**
	 * OrderListBusiness is created outside the try, so a failure in its constructor is not turned
	 * into an error message.
	 */
	protected Object loadOrderList(Handler... handler) {
		OrderListBusiness business = new OrderListBusiness();
		try {
			List<OrderInfo> result = business.fetchOrderList(activity,params);
			AppUtil.sendMessage(handler[0], 30014, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003,
					e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadOrderList(params);
	}
}
