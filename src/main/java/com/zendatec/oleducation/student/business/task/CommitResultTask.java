/*
 * Submits a record of user id, type, title, content, image URL and extra text in the background
 * through AddressBusiness.submitAddress. The ResponseCommitResult, or an error code with the
 * exception message, goes to the Handler given to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.AddressBusiness;
import com.zendatec.oleducation.student.business.entity.ResponseCommitResult;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CommitResultTask extends AsyncTask<Handler, Object, Object> {
	private int userId;
	private String title;
	private String imageUrl;
	private String content;
	private String extra;
	private int type;
	private Context context;

	/**
	 * Parameter order is type, title, content, imageUrl, extra, which differs from the field
	 * declaration order. The submit call repeats the constructor order.
	 */
	public CommitResultTask(Context context, int userId, int type, String title,
			String content, String imageUrl, String extra) {
		super();
		this.context = context;
		this.userId = userId;
		this.type = type;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.extra = extra;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// The business object is built inside the try, so a failure in its constructor is also
			// sent as a message.
			AddressBusiness addressService = new AddressBusiness(context);
			// Strings are forwarded without checks; null stays null.
			ResponseCommitResult res = addressService.submitAddress(userId,
					type, title, content, imageUrl, extra);
			AppUtil.sendMessage(params[0],100051,res);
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
