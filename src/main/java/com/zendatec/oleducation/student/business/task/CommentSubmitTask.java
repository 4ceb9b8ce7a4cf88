/*
 * Posts a user's comment on a course in the background and signals the first Handler given to
 * execute. requestData submits through CommentBusiness and, when the call returns without
 * throwing, sends code 100102 with no payload. A NetworkException, CodedException or other
 * exception is instead reported as NETWORKERROR, FAILURE or EXCEPTION with its message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CommentBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: CommentSubmitTask
 * @Description: 评论该课程
 * 
 */
public class CommentSubmitTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int classifyId;
	private int courseId;
	private String content;

	/**
	 * The order here is userId, courseId, classifyId, content, while the fields list classifyId
	 * before courseId; the call below passes them in the constructor's order.
	 */
	public CommentSubmitTask(Context context, int userId, int courseId, int classifyId, String content) {
		this.context = context;
		this.userId = userId;
		this.classifyId = classifyId;
		this.courseId = courseId;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			CommentBusiness commentBusiness = new CommentBusiness(context);
			commentBusiness.submitComment(userId, courseId, classifyId, content);
			// Success carries a null payload, so the handler can only read the code.
			AppUtil.sendMessage(requestHandler[0], 100102, null);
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
