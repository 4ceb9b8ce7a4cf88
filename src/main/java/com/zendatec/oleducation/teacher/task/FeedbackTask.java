/*
 * Submits user feedback through FeedbackService on a background thread. It reports 20020 with no
 * payload on success. A CodedException posts 100005 and a NetworkException posts 100003, each with
 * the exception message. The return value is always null.
 */
package com.zendatec.oleducation.teacher.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.teacher.business.FeedbackService;

/**
 * 提交意见
 * 
 */
public class FeedbackTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int type;
	private String content;
	private String contact;
	/**
	 * The timestamp is supplied by the caller and sent as is; this task never reads the clock.
	 */
	private long timestamp;

	public FeedbackTask(Context context, int type, String content,
			String contact, long timestamp) {
		this.context = context;
		this.type = type;
		this.content = content;
		this.contact = contact;
		this.timestamp = timestamp;
	}

	/**
	 * Only CodedException and NetworkException are caught here. Any other exception leaves the
	 * Handler without a message and surfaces through AsyncTask.
	 */
	protected Object submitFeedback(Handler... handler) {
		FeedbackService user = new FeedbackService(context);
		try {
			user.submitFeedback(type, content, contact, timestamp);
			AppUtil.sendMessage(handler[0], 20020, null);
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100005,
					e.getMessage());
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(handler[0], 100003,
					e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return submitFeedback(params);
	}

}
