/*
 * Loads one page of teacher evaluations for a user and type via TeacherEvaluateService on a
 * background thread. It sends the ResponseTeacherEvaluate to the first Handler with code 100067.
 * Network, coded and other failures reach the same handler as NETWORKERROR, FAILURE or EXCEPTION
 * with the exception message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.TeacherEvaluateService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseTeacherEvaluate;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class TeacherEvaluateTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private int userId;

	private int type;

	private int pageNo;

	public TeacherEvaluateTask(Context context, int userId, int type,
			int pageNo) {

		this.context = context;
		this.userId = userId;
		this.type = type;
		this.pageNo = pageNo;
	}

	/**
	 * Requires at least one Handler in the execute arguments; any after the first are ignored.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			TeacherEvaluateService mBusiness = new TeacherEvaluateService(
					context);
			ResponseTeacherEvaluate result = mBusiness.getTeacherEvaluate(
					userId, type, pageNo);
			AppUtil.sendMessage(mHandler[0], 100067,
					result);

		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());

		} catch (CodedException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());

		} catch (Exception e) {
			// The broad clause comes last, so the two specific exception types keep their own
			// message codes.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.EXCEPTION,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		return this.runTask(params);
	}

}
