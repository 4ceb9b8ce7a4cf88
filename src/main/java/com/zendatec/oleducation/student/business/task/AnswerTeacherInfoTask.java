/*
 * Runs on an AsyncTask background thread to fetch teacher information for a user, teacher and
 * course through TeacherInfoBusiness. It reports the outcome to the first Handler passed to
 * execute. The result goes out with code 100068 when type is 1 and with 100072 otherwise. Network,
 * coded and other failures go out as NETWORKERROR, FAILURE and EXCEPTION, with the exception
 * message as payload. The task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.TeacherInfoBusiness;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseAnswerTeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * @Title: AnswerTeacherInfoTask.java
 * @Package com.zendatec.oleducation.student.business.task
 * @Description: 取得老师信息(问老师)
 */
public class AnswerTeacherInfoTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	private int userId;

	private int teacherId;

	private int courseId;

	/**
	 * Selects only the message code used for the result; it is not passed to the service.
	 */
	private int type;

	public AnswerTeacherInfoTask(Context context, int userId, int teacherId,
			int courseId, int type) {
		this.context = context;
		this.userId = userId;
		this.teacherId = teacherId;
		this.courseId = courseId;
		this.type = type;

	}

	/**
	 * Expects at least one Handler in the execute arguments; only mHandler[0] receives messages.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			TeacherInfoBusiness mBusiness = new TeacherInfoBusiness(context);
			ResponseAnswerTeacherInfo result = mBusiness.getTeacherInfo(userId,
					teacherId, courseId);
			if (type == 1) {
				AppUtil.sendMessage(mHandler[0],
						100068,
						result);
			} else {
				AppUtil.sendMessage(mHandler[0],
						100072,
						result);

			}

		} catch (NetworkException e) {

			// Caught ahead of the general Exception clause, so network failures keep their own
			// NETWORKERROR code.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());

		} catch (CodedException e) {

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
