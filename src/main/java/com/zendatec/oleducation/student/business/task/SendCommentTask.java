/*
 * Sends a friendship application with free text and a type in the background through
 * CircleFriendsManager.applyForFriendship. It then notifies the Handler given to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleFriendsManager;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class SendCommentTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int circleId;
	private String content;
	private int type;

	public SendCommentTask(Context context, int userId, int circleId,
			String content, int type) {
		this.context = context;
		this.userId = userId;
		this.circleId = circleId;
		this.content = content;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		CircleFriendsManager cm = new CircleFriendsManager(context);
		// content is passed unchanged, so null or empty text reaches applyForFriendship as it is.
		try {
			// The call's return value, if any, is ignored, and success is sent with a null
			// payload. Failures carry the exception message under a code chosen by catch order.
			cm.applyForFriendship(userId, circleId, content, type);
			AppUtil.sendMessage(params[0],
					20007, null);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR,
					e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.FAILURE,
					e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION,
					e.getMessage());
		}
		return null;
	}

}
