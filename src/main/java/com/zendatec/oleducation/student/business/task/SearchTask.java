/*
 * Fetches the hot keyword data through SearchService.getHotKeywords on a worker thread and
 * delivers the ResponseSearchInfo to the first Handler given to execute, under code 100021. The
 * request takes no parameters beyond the Context. Exceptions reach the same handler as
 * NETWORKERROR, FAILURE or EXCEPTION, carrying the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.SearchService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class SearchTask extends AsyncTask<Handler, Object, Object> {
	private Context context;

	public SearchTask(Context context) {
		this.context = context;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	/**
	 * At least one Handler must be passed to execute; with none, indexing element 0 throws again
	 * inside the catch block and no message is sent.
	 */
	protected Object requestData(Handler... requestHandler) {
		try {
			SearchService searchService = new SearchService(context);
			ResponseSearchInfo responseSearchInfo = searchService.getHotKeywords();
			AppUtil.sendMessage(requestHandler[0], 100021, responseSearchInfo);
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
