/*
 * Queries one page of courses for a classification id via ClassifyCourseBusiness on a background
 * thread. It sends the ResponseQueryByClassifyId to the first Handler with code 100109. Network,
 * coded and other failures reach the same handler as NETWORKERROR, FAILURE or EXCEPTION with the
 * exception message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.ClassifyCourseBusiness;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class QueryByClassifyIdTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int type;
	private int pageNo;
	private int classifyId;

	/**
	 * Takes classifyId before pageNo, matching the argument order of queryCoursesByClassify. All
	 * four are ints, so a swapped call still compiles.
	 */
	public QueryByClassifyIdTask(Context context, int userId, int type,
			int classifyId, int pageNo) {
		this.context = context;
		this.userId = userId;
		this.type = type;
		this.pageNo = pageNo;
		this.classifyId = classifyId;
	}

	/**
	 * Needs at least one Handler among the execute arguments; later ones are ignored.
	 */
	protected Object runTask(Handler... mHandler) {

		try {
			ClassifyCourseBusiness mBusiness = new ClassifyCourseBusiness(
					context);
			ResponseQueryByClassifyId result = mBusiness.queryCoursesByClassify(
					userId, type, classifyId, pageNo);
			AppUtil.sendMessage(mHandler[0],
					100109, result);
		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
		} catch (CodedException e) {

			// Reached when the service reports a coded failure; only the message is forwarded, not
			// the code.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return this.runTask(params);
	}

}
