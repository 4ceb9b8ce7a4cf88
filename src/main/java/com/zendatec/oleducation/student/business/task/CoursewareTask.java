/*
 * Fetches the courseware list for one category in the background and delivers it to the first
 * Handler passed to execute. fetchCoursewares builds a CoursewareList from the stored Context,
 * requests coursewares for the constructor's category id and posts them with code 100017. A
 * NetworkException, CodedException or other exception is posted as NETWORKERROR, FAILURE or
 * EXCEPTION with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CoursewareList;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 获取离线课件相关课程
 * 
 */
public class CoursewareTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int categoryId;

	public CoursewareTask(Context context, int categoryId) {
		super();
		this.context = context;
		this.categoryId = categoryId;
	}

	protected Object fetchCoursewares(Handler... args) {
		try {
			CoursewareList coursewareList = new CoursewareList(context);
			// The second argument is fixed at 4 here and cannot be changed through the
			// constructor.
			List<Courseware> list = coursewareList.getCoursewares(categoryId, 4);
			// Same success code as CourseInfoTask, though the payload is a Courseware list rather
			// than CourseInfo.
			AppUtil.sendMessage(args[0], 100017, list);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchCoursewares(params);
	}
}
