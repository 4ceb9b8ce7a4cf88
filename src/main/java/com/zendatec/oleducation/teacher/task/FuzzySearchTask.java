/*
 * Runs a keyword search through CourseSearchService in the background. The response is posted
 * under a message code chosen by the search type. Failures post the exception message as 100003
 * for NetworkException, 100005 for CodedException or 100006 for anything else. Results travel only
 * by Handler message.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.CourseSearchService;
import com.zendatec.oleducation.teacher.business.entity.ResponseSearch;

/**
 * 模糊搜索
 * 
 */
public class FuzzySearchTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String keyword;
	/**
	 * Sent to searchCourses and also used afterwards to choose the success message code.
	 */
	private int type;
	private int pageIndex;
	private int pageSize;

	public FuzzySearchTask(Context context, String keyword,int type, int pageIndex,int pageSize) {
		this.context = context;
		this.keyword = keyword;
		this.type = type;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	protected Object search(Handler... handler) {

		try {
			ResponseSearch result = new CourseSearchService(context).searchCourses(keyword,type,
					pageIndex,pageSize);
			// The type picks the code: 0 gives 100057, 1 gives 100059, 2 gives 100061 and 3 gives
			// 100058. Any other type completes the search but posts no message at all.
			if(type == 1)
				AppUtil.sendMessage(handler[0], 100059,result);
			else if(type==2)
				AppUtil.sendMessage(handler[0], 100061,result);
			else if(type==3)
				AppUtil.sendMessage(handler[0], 100058,result);
			else if(type==0)
				AppUtil.sendMessage(handler[0], 100057,result);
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
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return search(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Adds nothing to the default; the search result is already delivered by the Handler
		// message.
		super.onPostExecute(result);
	}

}
