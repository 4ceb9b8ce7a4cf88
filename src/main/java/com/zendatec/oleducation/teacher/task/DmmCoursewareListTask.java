/*
 * Fetches one page of recorded and live courseware for a category off the UI thread. Results are
 * reported only as Handler messages. On success, loadDmmCoursewareList posts 40001 with the
 * ResponseDMMCoursewarelist. It posts the exception text as 100003 for NetworkException, 100005
 * for CodedException or 100006 for any other exception.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.DmmCoursewareListRequest;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewarelist;

/**
 * 资源库-直录播课件列表
 * 
 */
public class DmmCoursewareListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	/**
	 * categoryId, pageIndex and pageSize are sent unchanged, in this order, to
	 * DmmCoursewareListRequest.
	 */
	private int categoryId;
	private int pageIndex;
	private int pageSize;

	public DmmCoursewareListTask(Context context, int categoryId,
			int pageIndex, int pageSize) {
		this.context = context;
		this.categoryId = categoryId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	/**
	 * handler[0] receives every outcome, so execute needs at least one Handler. Only one message
	 * is ever posted per run.
	 */
	protected Object loadDmmCoursewareList(Handler... handler) {

		try {
			ResponseDMMCoursewarelist result = new DmmCoursewareListRequest(context).loadDmmCoursewareList
					(categoryId,
					pageIndex, pageSize);
			AppUtil.sendMessage(handler[0],
					40001, result);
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
		// Always null, so onPostExecute carries no data; callers must wait for the Handler
		// message.
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadDmmCoursewareList(params);
	}

}
