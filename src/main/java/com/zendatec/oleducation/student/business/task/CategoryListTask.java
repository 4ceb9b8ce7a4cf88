/*
 * Fetches the recommended course categories through RecommendedCoursewareService on a background
 * thread and sends the list to the first Handler with code 100024. Network, coded and other
 * failures go to the same handler as NETWORKERROR, FAILURE and EXCEPTION, with the exception
 * message as payload. The task itself always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RecommendedCoursewareService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.entity.CategoryList;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class CategoryListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;

	public CategoryListTask(Context context) {
		this.context = context;
	}

	/**
	 * Requires at least one Handler in the execute arguments; any later ones are ignored.
	 */
	protected Object runTask(Handler... mHandler) {
		try {
			RecommendedCoursewareService mBusiness = new RecommendedCoursewareService(
					context);
			List<CategoryList> result = mBusiness.getRecommendedCategories();
			AppUtil.sendMessage(mHandler[0],
					100024, result);

		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
		} catch (CodedException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {

			// e.getMessage() may be null, so the handler must accept a null payload.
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
