/*
 * Loads one page of answered questions for a course off the UI thread. Results go back only as
 * messages on the Handler given to execute; the AsyncTask return value is always null.
 * doInBackground passes its Handlers to loadAnsweredQuestion. That method calls FaqListRequest and
 * posts 30001 with the response on success. On failure it posts the exception text as 100003 for
 * NetworkException, 100005 for CodedException or 100006 for anything else.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.FaqListRequest;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetIsAlReadyAnswer;

/**
 * 已解答的问题
 * 
 */
public class AnsweredQuestionTask extends AsyncTask<Handler, Object, Object> {
	private Context context;

	/**
	 * pageIndex, pageSize, type and courseId are passed unchanged to FaqListRequest.loadFaqList,
	 * in the order type, courseId, pageIndex, pageSize.
	 */
	private int pageIndex;// 第几页
	private int pageSize;// 每页显示条数
	private int courseId;// 课程的id
	private int type;

	public AnsweredQuestionTask(Context context,
			int type, int courseId,int pageIndex, int pageSize) {
		this.context = context;
		this.type = type;
		this.courseId = courseId;

		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	/**
	 * Every path posts to handler[0], so execute must be given at least one Handler.
	 */
	protected Object loadAnsweredQuestion(Handler... handler) {

		try {
			ResponseGetIsAlReadyAnswer result = new FaqListRequest(context).loadFaqList(type,courseId,
					pageIndex, pageSize);
			AppUtil.sendMessage(handler[0],
					30001, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003,
					e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadAnsweredQuestion(params);
	}
}
