/*
 * Fetches a page of a school's bill list for a month off the main thread. The caller passes
 * schoolId, month, page and pageSize to the constructor and a Handler to execute. loadBillMenu
 * calls BillListBusiness.fetchBillList and sends the result tagged 30011, or the failure message
 * tagged 100003, 100005 or 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.BillListBusiness;
import com.zendatec.oleducation.teacher.business.entity.TeacherBillMenuListInfo;

public class BillMenuTask extends AsyncTask<Handler, Object, Object>{

	private Context context;
	private int schoolId;
	private String month;
	private int page;
	private int pageSize;

	public BillMenuTask(Context context, int schoolId, String month, int page, int pageSize) {
		this.context = context;
		this.schoolId = schoolId;
		this.month = month;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadBillMenu(params);
	}

	protected Object loadBillMenu(Handler... params) {
		// BillListBusiness is created before the try, so an exception from its constructor never
		// becomes a Handler message and leaves doInBackground uncaught.
		BillListBusiness business = new BillListBusiness(context);
		try {
			TeacherBillMenuListInfo billInfo = business.fetchBillList(schoolId, month, page, pageSize);
			AppUtil.sendMessage(params[0], 30011, billInfo);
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
