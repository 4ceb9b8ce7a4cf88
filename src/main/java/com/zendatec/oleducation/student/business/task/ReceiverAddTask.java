/*
 * Looks up one receiver address by id in the background and posts it to the first Handler passed
 * to execute. addReceiver builds a ReceiverAddService from the stored Context, calls
 * getReceiverAdds with the constructor's address id and sends the ResponseReceiverAdd with code
 * 100039. Failures are sent as NETWORKERROR, FAILURE or EXCEPTION with the exception message,
 * which may be null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.ReceiverAddService;
import com.zendatec.oleducation.student.business.entity.ResponseReceiverAdd;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 根据id去获取收货人的详细地址
 * 
 */
public class ReceiverAddTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int addressId;

	public ReceiverAddTask(Context context, int addressId) {
		super();
		this.context = context;
		this.addressId = addressId;
	}

	protected Object addReceiver(Handler... args) {
		try {
			ReceiverAddService service = new ReceiverAddService(context);
			ResponseReceiverAdd responseReceiverAdd = service.getReceiverAdds(addressId);
			// Only args[0] is used, so execute must be given at least one Handler.
			AppUtil.sendMessage(args[0], 100039, responseReceiverAdd);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return addReceiver(params);
	}
}
