/*
 * Fetches the poster list for a school off the main thread through AdPosterBusiness.fetchPosters
 * and sends it to a Handler tagged 100053. A failure sends the exception message to the same
 * Handler instead, tagged 100003, 100005 or 100006 by exception type.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.AdPosterBusiness;

import java.util.List;

public class PosterListTask extends AsyncTask<Handler, Object, Object> {
	
	private Context context;
	private int schoolId;
	
	public PosterListTask(Context context, int schoolId) {
		this.context = context;
		this.schoolId = schoolId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadPosters(params);
	}

	/**
	 * Only params[0] is used, so execute needs at least one Handler. The service is built inside
	 * the try, so a failure in its constructor also ends as a 100006 message.
	 */
	protected Object loadPosters(Handler... params) {
		try {
			AdPosterBusiness business = new AdPosterBusiness(context);
			List<PostersInfo> datas = business.fetchPosters(schoolId);
			AppUtil.sendMessage(params[0], 100053, datas);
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
