/*
 * Loads the recommended teacher list in the background and hands it to the first Handler passed to
 * execute. fetchCategoryTeachers builds a RecommendTeachers service from the stored Context and
 * posts the list with code 100012. A NetworkException, a CodedException or any other exception is
 * instead posted as NETWORKERROR, FAILURE or EXCEPTION with the exception's message, which may be
 * null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.RecommendTeachers;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.entity.CategoryTeacher;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 获取所属栏目的热门老师
 * 
 */
public class CategoryTeacherTask extends AsyncTask<Handler, Object, Object> {

	private Context context;

	public CategoryTeacherTask(Context context) {
		super();
		this.context = context;
	}

	protected Object fetchCategoryTeachers(Handler... args) {
		try {
			RecommendTeachers service = new RecommendTeachers(context);
			List<CategoryTeacher> list = service.getRecommendTeachers();
			// The receiving Handler must check for code 100012 to pick up this list.
			AppUtil.sendMessage(args[0], 100012, list);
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
		return fetchCategoryTeachers(params);
	}

}
