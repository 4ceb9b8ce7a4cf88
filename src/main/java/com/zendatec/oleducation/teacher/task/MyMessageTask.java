/*
 * Loads one page of a user's messages in the background through MyMessageRequest. Success posts
 * 30003 with the ResponseGetMyMessage to handler[0]. Failures post the exception message as 100003
 * for NetworkException, 100005 for CodedException or 100006 for any other exception.
 * doInBackground always returns null.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.MyMessageRequest;
import com.zendatec.oleducation.teacher.business.entity.ResponseGetMyMessage;

/**
 * 我的消息
 * 
 */
public class MyMessageTask extends AsyncTask<Handler, Object, Object> {
	private Context context;

	private int pageIndex;// 第几页
	private int pageSize;// 每页显示条数
	private String userId;// 用户Id
	/**
	 * type is sent between userId and pageIndex in the request, matching loadMyMessages(userId,
	 * type, pageIndex, pageSize).
	 */
	private int type;

	public MyMessageTask(Context context, String
			userId,int type,int pageIndex, int pageSize) {
		this.context = context;
		this.userId = userId;
		this.type = type;

		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	/**
	 * All outcomes go to handler[0], so calling execute without a Handler leaves no way to report.
	 */
	protected Object loadMyMessages(Handler... handler) {

		try {
			ResponseGetMyMessage result = new MyMessageRequest(context).loadMyMessages(userId,
					type, pageIndex, pageSize);
			AppUtil.sendMessage(handler[0],
					30003, result);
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
		return loadMyMessages(params);
	}
}
