/*
 * Loads a teacher's profile by teacherId on a background thread through TeacherInfoService and
 * sends the ResponseTeacherInfo to a Handler tagged 30003. Failures go to the same Handler with
 * the exception message.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.TeacherInfoService;
import com.zendatec.oleducation.teacher.business.entity.ResponseTeacherInfo;

public class TeacherInfoTask extends AsyncTask<Handler, Object, Object> {
	
	private Context context;
	private int teacherId;
	
	public TeacherInfoTask(Context context, int teacherId) {
		this.context = context;
		this.teacherId = teacherId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadTeacherInfo(params);
	}

	protected Object loadTeacherInfo(Handler... params) {
		// This is created before the try, so a constructor failure escapes the task instead of
		// reaching the Handler.
		TeacherInfoService business = new TeacherInfoService();
		try {
			ResponseTeacherInfo data = business.getTeacherInfo(context, teacherId);
			AppUtil.sendMessage(params[0], 30003, data);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
