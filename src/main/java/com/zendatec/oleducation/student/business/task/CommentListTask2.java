/*
 * Loads one page of comments for a circle in the background through CommentService.getComments.
 * The ResponseCommentListInfo, or an error code with the exception message, goes to the Handler
 * given to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CommentService;
import com.zendatec.oleducation.student.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CommentListTask2 extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int circleId;
	private int pageSize;
	private int pageNo;

	public CommentListTask2(Context context, int circleId, int pageSize,
			int pageNo) {
		super();
		this.context = context;
		this.circleId = circleId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// The service is created inside the try, so a failure while building it is reported
			// like any call failure.
			CommentService commentService = new CommentService(context);
			// The arguments are circle id, page size and page number, in that order; none of them
			// is range-checked here.
			ResponseCommentListInfo res = commentService.getComments(circleId,
					pageSize, pageNo);
			AppUtil.sendMessage(params[0],
					100018, res);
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
