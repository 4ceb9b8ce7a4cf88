/*
 * Queries bill-month data with a parameter map off the main thread through
 * BillMonthService.queryBillMonth. It sends the result to a Handler tagged 40055, or the exception
 * message tagged 100003, 100005 or 100006. The Activity and map come from the constructor, and the
 * Handler comes from execute.
 */
package com.zendatec.oleducation.teacher.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.BillMonthService;

import java.util.HashMap;

public class MapRequestTask extends AsyncTask<Handler, Object, Object> {

	private Activity activity;
	/**
	 * This is held by reference, so the query reads whatever the map holds when the background
	 * thread runs.
	 */
	HashMap<String, String> params;

	public MapRequestTask(Activity activity,
			HashMap<String, String> params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	protected Object doInBackground(Handler... handlers) {
		return submitMap(handlers);
	}

	protected Object submitMap(Handler... handlers) {
		// This is built outside the try, so a failure while constructing it is not sent to the
		// Handler.
		BillMonthService billMonthService = new BillMonthService();
		try {
			AppUtil.sendMessage(handlers[0], 40055, billMonthService.queryBillMonth(activity, params));
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], 100006, e.getMessage());
		}
		return null;
	}
}
