/*
 * Fetches the live-class categories through LiveClassifyService on a background thread and sends
 * the list to the first Handler with code 100105. Network, coded and other failures reach the same
 * handler as NETWORKERROR, FAILURE and EXCEPTION, carrying the exception message. The task always
 * returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.LiveClassifyService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.entity.LiveClassifyInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class LiveClassifyTask extends AsyncTask<Handler, Object, Object> {
	private Context context;

	public LiveClassifyTask(Context context) {
		this.context = context;
	}

	/**
	 * Takes no request values beyond the context; only mHandler[0] is used, so execute needs at
	 * least one Handler.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			LiveClassifyService mBusiness = new LiveClassifyService(context);
			List<LiveClassifyInfo> result = mBusiness.getLiveClassifies();

			AppUtil.sendMessage(mHandler[0],
					100105, result);
		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
		} catch (CodedException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {

			// The message may be null, so receivers should not assume the payload is text.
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
