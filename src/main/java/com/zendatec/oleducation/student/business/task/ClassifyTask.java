/*
 * Fetches classification data for a name in the background through ClassifyService.getClassify.
 * The ResponseClassify, or an error code with the exception message, goes to the Handler given to
 * execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.ClassifyService;
import com.zendatec.oleducation.student.business.entity.ResponseClassify;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ClassifyTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private String classifyName;

	public ClassifyTask(Context context, String classifyName) {
		super();
		this.context = context;
		this.classifyName = classifyName;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// The service is built inside the try, so an exception from its constructor is also
			// reported to the Handler instead of leaving doInBackground.
			ClassifyService classifyService = new ClassifyService(context);
			// classifyName is passed exactly as given; a null or empty name is not checked here.
			ResponseClassify res = classifyService.getClassify(classifyName);
			AppUtil.sendMessage(params[0], 100035, res);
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
