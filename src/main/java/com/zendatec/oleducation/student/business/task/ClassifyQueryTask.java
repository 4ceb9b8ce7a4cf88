/*
 * Loads one page of courses for a classify id and sort type on an AsyncTask worker thread, and
 * reports the outcome through the first Handler given to execute. doInBackground only forwards to
 * requestData. requestData calls ClassifyCourseBusiness, writes the paging values onto the
 * response and passes it to AppUtil.sendMessage with code 100109.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.ClassifyCourseBusiness;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseQueryByClassifyId;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class ClassifyQueryTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int classifyId;
	private int sortType;
	private int pageNo;
	private int showNum;

	/**
	 * Parameters arrive as showNum then pageNo, unlike the field order, so a call such as (ctx, 5,
	 * 1, 20, 2) asks for page 2 with 20 items.
	 */
	public ClassifyQueryTask(Context context, int classifyId, int sortType, int showNum, int pageNo) {
		this.context = context;
		this.classifyId = classifyId;
		this.sortType = sortType;
		this.pageNo = pageNo;
		this.showNum = showNum;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	/**
	 * requestHandler must hold at least one Handler; only element 0 is used, both for the result
	 * and for every error.
	 */
	protected Object requestData(Handler... requestHandler) {
		try {
			ClassifyCourseBusiness classifyCourseBusiness = new ClassifyCourseBusiness(context);
			ResponseQueryByClassifyId responseQueryByClassifyId = classifyCourseBusiness.queryCoursesByClassify(classifyId, sortType, showNum, pageNo);
			// Writing the requested pageNo and showNum back lets the handler tell which page
			// arrived; a null response throws here and ends in the EXCEPTION branch.
			responseQueryByClassifyId.setPageno(pageNo);
			responseQueryByClassifyId.setShownum(showNum);
			AppUtil.sendMessage(requestHandler[0], 100109, responseQueryByClassifyId);
		} catch (NetworkException e) {
			// Caught types are tested in order: NetworkException maps to NETWORKERROR,
			// CodedException to FAILURE and anything else to EXCEPTION, each carrying the
			// exception message.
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
