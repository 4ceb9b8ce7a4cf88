/*
 * Loads a page of comments for a course question in the background and delivers it to a Handler.
 * The constructor fixes courseId, questionId and pageIndex, and execute must pass a Handler.
 * loadComments sends the ResponseCommentListInfo tagged 100018, or the exception message tagged
 * 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.entity.ResponseCommentListInfo;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.CommentListRequest;

public class CommentListTask extends AsyncTask<Handler, Object, Object>  {
	
	private Context context;
	private int courseId;
	private int questionId;
	private int pageIndex;
	
	public CommentListTask(Context context, int courseId, int questionId, int pageIndex) {
		this.context = context;
		this.courseId = courseId;
		this.questionId = questionId;
		this.pageIndex = pageIndex;
		
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadComments(params);
	}

	protected Object loadComments(Handler... params) {
		// The request object is created inside the try, so even a failure in its construction ends
		// as a 100006 message and not an uncaught error.
		try {
			CommentListRequest business = new CommentListRequest(context);
			ResponseCommentListInfo list = business.loadComments(courseId, questionId, pageIndex);
			AppUtil.sendMessage(params[0], 100018, list);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
