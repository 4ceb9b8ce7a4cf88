/*
 * Loads one page of a user's circle friends in the background through
 * CircleFriendsManager.getMyFriends. It sends the list, or an error code with the exception
 * message, to the Handler given to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.CircleFriendsManager;
import com.zendatec.oleducation.student.business.entity.CircleFriendsList;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CircleFriendsListTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int userId;
	private int shownum;
	private int pageno;

	public CircleFriendsListTask(Context context, int userId, int shownum,
			int pageno) {
		this.context = context;
		this.userId = userId;
		this.shownum = shownum;
		this.pageno = pageno;
	}

	@Override
	protected Object doInBackground(Handler... params) {

		CircleFriendsManager fm = new CircleFriendsManager(context);
		// The Handler must be the first execute argument; any further ones are ignored.
		try {
			CircleFriendsList circleFriendsList = fm.getMyFriends(userId,
					shownum, pageno);
			// The requested page size and number are stamped onto the returned list, so the
			// receiver gets them with the data. If getMyFriends returned null, this line would
			// throw NullPointerException, which the last catch reports as EXCEPTION.
			circleFriendsList.setShownum(shownum);
			circleFriendsList.setPageno(pageno);
			AppUtil.sendMessage(params[0], 20010,
					circleFriendsList);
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
