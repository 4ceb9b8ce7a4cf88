/*
 * Queries one page of a circle's member list in the background through CircleApi.queryFriendList.
 * The CircleUserInfoList, or an error code with the exception message, goes to the first Handler
 * passed to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleApi;
import com.zendatec.oleducation.student.business.entity.CircleUserInfoList;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CircleUserInfoListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageIndex;
	private long circleId;

	public CircleUserInfoListTask(Context context, int pageIndex, long circleId) {
		this.context = context;
		this.pageIndex = pageIndex;
		this.circleId = circleId;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		CircleApi ca = new CircleApi(context);

		// Only the page index and circle id are sent, and no user id. A failure maps to
		// NETWORKERROR, FAILURE or EXCEPTION by catch order.
		try {
			CircleUserInfoList circleUserInfoList = ca.queryFriendList(pageIndex,
					circleId);
			AppUtil.sendMessage(params[0],
					20012, circleUserInfoList);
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
