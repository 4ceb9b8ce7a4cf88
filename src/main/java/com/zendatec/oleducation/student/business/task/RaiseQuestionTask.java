/*
 * Fetches one page of a user's question list on a worker thread via
 * RaiseQuestionListService.getRaiseQuestions and passes the ResponseMyRaiseQuestion to the first
 * Handler given to execute with code 100062. Errors are delivered to the same handler rather than
 * returned, each with the exception message: NETWORKERROR for NetworkException, FAILURE for
 * CodedException and EXCEPTION otherwise.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RaiseQuestionListService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyRaiseQuestion;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: RaiseQuestionTask
 * @Description: 获得用户提问单列表数据
 * 
 */
public class RaiseQuestionTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int pageNo;
	private int showNum;

	/**
	 * pageNo precedes showNum here and in the service call, so (ctx, 7, 1, 20) asks for page 1
	 * with 20 entries for user 7.
	 */
	public RaiseQuestionTask(Context context, int userId, int pageNo, int showNum) {
		super();
		this.context = context;
		this.userId = userId;
		this.pageNo = pageNo;
		this.showNum = showNum;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... resHandler) {
		try {
			RaiseQuestionListService raiseQuestionListService = new RaiseQuestionListService(context);
			ResponseMyRaiseQuestion rInfo = raiseQuestionListService.getRaiseQuestions(userId, pageNo, showNum);
			// A null rInfo is still sent under the success code.
			AppUtil.sendMessage(resHandler[0], 100062, rInfo);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(resHandler[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(resHandler[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(resHandler[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

}
