/*
 * Loads the hot teacher list for a teacher type on a worker thread and passes the List of
 * TeacherInfo from HotTeachersService.getHotTeachers straight to the first Handler given to
 * execute, under code 100015. Network, coded and other exceptions are turned into NETWORKERROR,
 * FAILURE and EXCEPTION messages to the same handler with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.HotTeachersService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class TeacherListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int teacherType;

	public TeacherListTask(Context context, int teacherType) {
		this.context = context;
		this.teacherType = teacherType;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			HotTeachersService hotTeachersService = new HotTeachersService(context);
			List<TeacherInfo> teacherListInfo = hotTeachersService.getHotTeachers(teacherType);
			// The list is sent as returned, with no paging applied; an empty or null list still
			// uses the success code.
			AppUtil.sendMessage(requestHandler[0], 100015, teacherListInfo);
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
