/*
 * Fetches account info for the account type given at construction on a background thread, and
 * reports the result or any failure to the first handler passed to execute as a coded message.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AccountInfoBusiness;

public class PayAccountInfoTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int accountType;

	public PayAccountInfoTask(Context context, int type) {
		this.context = context;
		this.accountType = type;
	}

	/**
	 * Only handler[0] is used, so the caller must pass at least one handler.
	 */
	protected Object loadPayAccountInfo(Handler... handler) {
		AccountInfoBusiness accountInfoBusiness = new AccountInfoBusiness();
		try {
			AppUtil.sendMessage(handler[0],
					40056, accountInfoBusiness
					.fetchAccountInfo(context, accountType));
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
		// Results reach the caller only through the handler, so the return value is always null.
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadPayAccountInfo(params);
	}

}
