/*
 * Fetches one page of online courses related to a category in the background and posts the
 * response to the first Handler passed to execute. fetchOnlineRelatedCourses asks
 * OnlineRelatedCourses for the page given by the constructor's categoryId, pageSize and pageNo. It
 * stamps the page number and size onto the response and sends it with code 100017; failures go out
 * as NETWORKERROR, FAILURE or EXCEPTION.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.OnlineRelatedCourses;
import com.zendatec.oleducation.student.business.entity.ResponseOnlineRelatedCourseInfo;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 获取在线相关课程
 * 
 */
public class OnlineRelatedCourseTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int categoryId;
	private int pageSize;
	private int pageNo;

	public OnlineRelatedCourseTask(Context context, int categoryId, int pageSize, int pageNo) {
		super();
		this.context = context;
		this.categoryId = categoryId;
		this.pageSize = pageSize;
		this.pageNo = pageNo;
	}

	protected Object fetchOnlineRelatedCourses(Handler... params) {

		// Built outside the try, so an exception from this constructor propagates out of
		// doInBackground instead of becoming a Handler message.
		OnlineRelatedCourses onlineRelatedCourses = new OnlineRelatedCourses(context);
		try {
			ResponseOnlineRelatedCourseInfo responseRelatedCourseInfo = onlineRelatedCourses.getOnlineRelatedCourses(categoryId,
					pageSize, pageNo);
			// Overwrites whatever paging the service set with the request's values, e.g. pageNo 3
			// and pageSize 10 leave pageno 3 and shownum 10 on the payload.
			responseRelatedCourseInfo.setPageno(pageNo);
			responseRelatedCourseInfo.setShownum(pageSize);
			AppUtil.sendMessage(params[0], 100017, responseRelatedCourseInfo);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchOnlineRelatedCourses(params);
	}
}
