/*
 * Sends the comma-separated message ids and optype through MessageStateRequest off the main thread
 * and posts the BaseResponse, or the failing exception's message, to the first Handler given to
 * execute.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.MessageStateRequest;

/**
 * 更新消息状态: deletes (optype 1, answers 40072) or marks read (optype 2, answers 40071) the
 * messages whose ids are given comma separated.
 */
public class UpdateMessageTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private String messageIds;
	private int optype;

	public UpdateMessageTask(Context context, String messageIds, int optype) {
		this.context = context;
		this.messageIds = messageIds;
		this.optype = optype;
	}

	@Override
	protected Object doInBackground(Handler... handler) {
		try {
			BaseResponse result = new MessageStateRequest(context).setMessageState(messageIds, optype);
			// Only optype 1 answers 40072; 2 and any other value answer 40071.
			AppUtil.sendMessage(handler[0], optype == 1 ? 40072 : 40071, result);
		} catch (NetworkException e) {
			e.printStackTrace();
			// Failures use the same codes as the other tasks: 100003 for NetworkException, 100005
			// for CodedException, 100006 for anything else.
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
}
