/*
 * Fetches one page of friendship requests for a user in the background through
 * CircleFriendsManager.getFriendshipRequestList. The list, or an error code with the exception
 * message, goes to the first Handler passed to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleFriendsManager;
import com.zendatec.oleducation.student.business.entity.CircleFriendshipRequestList;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CircleFriendshipRequestListTask extends
		AsyncTask<Handler, Object, Object> {

	private Context context;
	private int userId;
	private int shownum;
	private int pageno;

	public CircleFriendshipRequestListTask(Context context, int userId,
			int shownum, int pageno) {
		this.context = context;
		this.userId = userId;
		this.shownum = shownum;
		this.pageno = pageno;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		CircleFriendsManager cf = new CircleFriendsManager(context);

		// Each outcome is delivered by message code on params[0]; the task result is always null.
		try {
			CircleFriendshipRequestList cfList = cf.getFriendshipRequestList(
					userId, shownum, pageno);
			// Copies the requested size and page number onto the result, so the Handler sees which
			// page it received. A null result from the manager would throw here, and the last
			// catch reports that as EXCEPTION.
			cfList.setShownum(shownum);
			cfList.setPageno(pageno);
			AppUtil.sendMessage(params[0],
					20009, cfList);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(params[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

}
