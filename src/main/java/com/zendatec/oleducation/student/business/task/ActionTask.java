/*
 * Runs one favourite update on the AsyncTask background thread and reports the outcome only
 * through the Handler given to execute. The constructor fixes every request value, and
 * doInBackground passes them unchanged to FavouriteBusiness.updateFavourite. The BaseResponse, or
 * a failure code, then goes to params[0] through AppUtil.sendMessage.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.FavouriteBusiness;
import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ActionTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int circleId;
	private int targetId;
	private int type;
	
	public ActionTask(Context context, int userId, int circleId, int targetId, int type) {
		super();
		this.context = context;
		this.userId = userId;
		this.circleId = circleId;
		this.targetId = targetId;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		FavouriteBusiness favouriteBusiness = new FavouriteBusiness(context);
		// Only params[0] is read, so execute must be called with at least one Handler.
		// CodedException maps to NETWORKERROR and NetworkException maps to FAILURE, the reverse of
		// the other tasks here. Every failure message here carries a null payload, not the
		// exception text.
		try {
			BaseResponse res = favouriteBusiness.updateFavourite(userId, circleId, targetId, type);
			AppUtil.sendMessage(params[0], 100111, res);
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR, null);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.FAILURE, null);
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION, null);
		}
		return null;
	}
}
