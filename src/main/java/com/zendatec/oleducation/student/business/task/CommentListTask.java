/*
 * Loads one page of comments for a user off the main thread and delivers the
 * ResponseOnlineComments to the first Handler passed to execute under code 100103. requestData
 * builds a CommentBusiness for each run, queries it with the fixed page size and tags the response
 * with the page values. When a call fails, it reports a NetworkConstants code with the exception
 * message instead.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CommentBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineComments;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: CommentListTask 
 * @Description:  获取评论列表
 *
 */
public class CommentListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int pageNo;
	private int showNum;

	public CommentListTask(Context context, int userId, int pageNo) {
		this.context = context;
		this.userId = userId;
		// Page size is fixed at 10 rather than taken from the caller, so pageNo 3 requests the 10
		// comments of page 3.
		this.showNum = 10;
		this.pageNo = pageNo;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	/**
	 * requestHandler must hold at least one Handler; any extra ones are ignored.
	 */
	protected Object requestData(Handler... requestHandler) {
		try {
			CommentBusiness commentBusiness = new CommentBusiness(context);
			ResponseOnlineComments responseOnlineComments = commentBusiness.queryComments(userId, showNum, pageNo);
			// The page number goes into setShowNO and the page size into setShowNum, echoing the
			// request onto the response; a null response would throw here and be reported as
			// EXCEPTION.
			responseOnlineComments.setShowNO(pageNo);
			responseOnlineComments.setShowNum(showNum);
			AppUtil.sendMessage(requestHandler[0], 100103, responseOnlineComments);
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
