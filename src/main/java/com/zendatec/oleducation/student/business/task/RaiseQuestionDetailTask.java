/*
 * Loads one page of detail for a single question belonging to a user in the background and
 * delivers the ResponseMyRaiseQuestionDetail to the first Handler given to execute, under code
 * 100063. requestData creates a RaiseQuestionDetailService for each run and passes userId,
 * questionId, pageNo and showNum in constructor order. It maps network, coded and other exceptions
 * to NetworkConstants codes carrying the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RaiseQuestionDetailService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyRaiseQuestionDetail;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: RaiseQuestionDetailTask
 * @Description: 获得问答资料详情列表
 * 
 */
public class RaiseQuestionDetailTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int questionId;
	private int pageNo;
	private int showNum;

	public RaiseQuestionDetailTask(Context context, int userId, int questionId, int pageNo, int showNum) {
		super();
		this.context = context;
		this.userId = userId;
		this.questionId = questionId;
		this.pageNo = pageNo;
		this.showNum = showNum;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	/**
	 * resHandler must contain at least one Handler; only element 0 is used, both for the result
	 * and for every error.
	 */
	protected Object requestData(Handler... resHandler) {
		try {
			RaiseQuestionDetailService raiseQuestionDetailService = new RaiseQuestionDetailService(context);
			ResponseMyRaiseQuestionDetail rInfo = raiseQuestionDetailService.getRaiseQuestionDetail(userId, questionId, pageNo, showNum);
			// The response goes out as returned, without the page values written back onto it, so
			// the caller must keep track of which page it asked for.
			AppUtil.sendMessage(resHandler[0], 100063, rInfo);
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
