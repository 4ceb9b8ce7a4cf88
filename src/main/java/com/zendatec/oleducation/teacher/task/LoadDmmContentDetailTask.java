/*
 * Loads one content item's detail in the background via DmmContentDetailRequest. The result is
 * posted only to the first Handler given to execute. Success sends 40003 with the
 * ResponseDMMContentDetail. NetworkException, CodedException and other exceptions send their
 * messages as 100003, 100005 and 100006.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.DmmContentDetailRequest;
import com.zendatec.oleducation.teacher.business.entity.ResponseDMMContentDetail;

/**
 * 资源库-课件详情
 */
public class LoadDmmContentDetailTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String contentId;
	private int type;
	private int extra;

	/**
	 * Unlike DmmDetailTask, the type comes before the id here; the request receives type,
	 * contentId, extra.
	 */
	public LoadDmmContentDetailTask(Context context,int type,String contentId,int extra) {
		this.context = context;
		this.contentId = contentId;
		this.extra = extra;
		this.type = type;
	}

	/**
	 * One message is posted per run; execute must supply at least one Handler.
	 */
	protected Object loadDmmContentDetail(Handler... handler) {

		try {
			ResponseDMMContentDetail result = new DmmContentDetailRequest(context).loadDmmContentDetail(type,contentId, extra);
			AppUtil.sendMessage(handler[0], 40003, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return loadDmmContentDetail(params);
	}

}
