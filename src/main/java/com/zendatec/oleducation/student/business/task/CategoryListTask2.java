/*
 * Fetches the categories under a parent id in the background and delivers them to a Handler. load
 * asks CategoryService for the list under parentId and posts it with code 100014.
 * NetworkException, CodedException and any other Exception each map to their own NetworkConstants
 * code, with the exception message as payload. The list is passed on as returned, so an empty list
 * still arrives under 100014.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CategoryService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

public class CategoryListTask2 extends AsyncTask<Handler, Object, Object> {

	private String parentId;
	private Context context;

	public CategoryListTask2(Context context, String parentId) {
		this.parentId = parentId;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return load(params);
	}

	/**
	 * Catch order matters: NetworkException and CodedException are matched before the general
	 * Exception, which would otherwise absorb them into the EXCEPTION code.
	 */
	protected Object load(Handler... handlers) {
		try {
			List<CategoriesInfo> categoryList = new CategoryService(context).getCategoryList(parentId);
			AppUtil.sendMessage(handlers[0], 100014, categoryList);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handlers[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

}
