/*
 * Loads one page of a user's favourites via FavouriteListService on a background thread and sends
 * the FavouriteList to the first Handler with code 20019. Before sending, it stamps the result
 * with the page number and page size it requested. Failures go to the same handler as
 * NETWORKERROR, FAILURE or EXCEPTION with the exception message, and the task always returns null.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.FavouriteListService;
import com.zendatec.oleducation.student.business.net.NetworkException;
import com.zendatec.oleducation.student.business.entity.FavouriteList;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class FavouriteListTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int userId;
	private int type;
	private int shownum;
	private int pageno;

	public FavouriteListTask(Context context, int userid, int type,
			int shownum, int pageno) {

		this.context = context;
		this.userId = userid;
		this.type = type;
		this.shownum = shownum;
		this.pageno = pageno;
	}

	protected Object runTask(Handler... mHandler) {

		
		// Built outside the try; the constructor only stores the context, so it cannot fail here.
		FavouriteListService mBusiness = new FavouriteListService(
				context);
		try {
			FavouriteList result = mBusiness.getFavouriteList(userId, type,
					shownum, pageno);
			// Copies the requested page number and page size onto the result, so the receiving
			// handler gets them together with the data.
			result.setPageno(pageno);
			result.setShownum(shownum);
			AppUtil.sendMessage(mHandler[0],
					20019, result);
		} catch (NetworkException e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0], NetworkConstants.NETWORKERROR,
					e.getMessage());

		} catch (CodedException e) {

			// Only the exception message is forwarded, not the response code the exception
			// carries.
			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {

			e.printStackTrace();
			AppUtil.sendMessage(mHandler[0],
					NetworkConstants.EXCEPTION, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return this.runTask(params);
	}

}
