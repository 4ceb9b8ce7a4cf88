/*
 * Performs one friendship operation in the background through
 * CircleFriendsManager.operateFriendship. Success and failure are both reported only as messages
 * to the Handler given to execute.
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

public class CircleOperationTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int circleId;
	private int targetId;
	private int type;

	public CircleOperationTask(Context context, int userId, int circleId,
			int targetId, int type) {
		this.context = context;
		this.userId = userId;
		this.circleId = circleId;
		this.targetId = targetId;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		CircleFriendsManager cm = new CircleFriendsManager(context);
		try {
			// Any value operateFriendship returns is discarded, and success is sent with a null
			// payload. The receiver can tell completion only from the message code.
			cm.operateFriendship(userId, circleId, targetId, type);
			AppUtil.sendMessage(params[0],
					20008, null);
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
