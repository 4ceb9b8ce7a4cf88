/*
 * Sends the circle id, name, type and keyword to CircleUpdateService.updateCircle on a background
 * thread and reports the returned CircleInfo to a Handler tagged 50001. The caller supplies the
 * fields in the constructor and a Handler to execute. On failure the exception message goes to the
 * same Handler tagged 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.CircleUpdateService;
import com.zendatec.oleducation.teacher.entity.CircleInfo;

public class CircleInfoTask  extends AsyncTask<Handler, Object, Object>  {
	
	private Context context;
	private long circleId;
	private String circleName;
	private int type;
	private String keyword;
	
	public CircleInfoTask(Context context, long circleId, String circleName, int type, String keyword) {
		this.context = context;
		this.circleId = circleId;
		this.circleName = circleName;
		this.type = type;
		this.keyword = keyword;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadCircle(params);
	}

	/**
	 * Only the first Handler is used. The return value is always null, so onPostExecute receives
	 * nothing useful.
	 */
	protected Object loadCircle(Handler... params) {
		try {
			CircleUpdateService business = new CircleUpdateService(context);
			CircleInfo circle = business.updateCircle(circleId, circleName, type, keyword);
			AppUtil.sendMessage(params[0], 50001, circle);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], 100006, e.getMessage());
		}
		return null;
	}
}
