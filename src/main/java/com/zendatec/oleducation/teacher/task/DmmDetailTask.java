/*
 * Loads the detail of one recorded or live courseware item in the background. The outcome is
 * posted to the first Handler passed to execute. On success, loadDmmCoursewareDetail posts 40002
 * with the ResponseDMMCoursewareDetail. Failures post the exception message as 100003 for
 * NetworkException, 100005 for CodedException and 100006 for other exceptions. Nothing is returned
 * through onPostExecute.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.DmmCoursewareDetailRequest;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMCoursewareDetail;

/**
 * 资源库-直录播详情
 */
public class DmmDetailTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String coursewareId;
	private int type;
	private int extra;

	/**
	 * Note the argument order coursewareId, type, extra, which is also the order used for the
	 * request call.
	 */
	public DmmDetailTask(Context context,String coursewareId,int type,int extra) {
		this.context = context;
		this.coursewareId = coursewareId;
		this.type = type;
		this.extra = extra;
	}

	/**
	 * Exactly one message is sent per run, and handler[0] must exist for any of them to be
	 * delivered.
	 */
	protected Object loadDmmCoursewareDetail(Handler... handler) {

		try {
			ResponseDMMCoursewareDetail result = new DmmCoursewareDetailRequest(context).loadDmmCoursewareDetail(coursewareId, type,extra);
			AppUtil.sendMessage(handler[0], 40002, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadDmmCoursewareDetail(params);
	}

}
