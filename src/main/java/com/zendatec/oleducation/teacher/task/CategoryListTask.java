/*
 * Requests the child categories of parentId off the main thread and hands the list to a Handler.
 * execute must be given a Handler. loadCategories sends the list tagged 30009, or an error message
 * tagged 100003, 100005 or 100006 depending on which exception the request throws.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.CategoriesRequest;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

public class CategoryListTask extends AsyncTask<Handler, Object, Object>{
	
	private Context context;
	private int parentId;
	
	public CategoryListTask(Context context, int parentId) {
		this.context = context;
		this.parentId = parentId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadCategories(params);
	}

	protected Object loadCategories(Handler... params) {
		// This is built outside the try, so a constructor failure propagates out of the task
		// instead of reaching the Handler.
		CategoriesRequest business = new CategoriesRequest(context);
		try {
			List<CategoriesInfo> datas = business.requestCategories(parentId);
			AppUtil.sendMessage(params[0], 30009, datas);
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
