/*
 * Queries one page of online course info for a classify id on a worker thread. It delivers the
 * ResponseOnlineQueryCourseInfo from CourseBusiness.queryCourseInfo to the first Handler given to
 * execute, under code 100107. Exceptions raised by the query reach that handler as NETWORKERROR,
 * FAILURE or EXCEPTION with the exception message, and doInBackground's result is always null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CourseBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineQueryCourseInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @Description: 获取在线课程列表
 */
public class OnlineCourseTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int classifyId;
	private int pageNo;

	/**
	 * No page size is held; only classifyId and pageNo reach the query.
	 */
	public OnlineCourseTask(Context context, int classifyId, int pageNo) {
		this.context = context;
		this.classifyId = classifyId;
		this.pageNo = pageNo;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		// The business object is built outside the try, so a failure constructing it propagates
		// out of doInBackground rather than reaching the handler.
		CourseBusiness courseBusiness = new CourseBusiness(context);
		try {
			ResponseOnlineQueryCourseInfo responseOnlineQueryCourseInfo = courseBusiness.queryCourseInfo(classifyId, pageNo);
			AppUtil.sendMessage(requestHandler[0], 100107, responseOnlineQueryCourseInfo);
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
