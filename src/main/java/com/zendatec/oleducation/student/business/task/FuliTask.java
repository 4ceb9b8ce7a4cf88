/*
 * Loads one page of received prizes for a user in the background via
 * MyFuliService.getReceivedPrizes and hands the ResponseMyFuli to the first Handler given to
 * execute with code 100037. Network, coded and other exceptions each go to that handler under
 * their NetworkConstants code with the exception message, and the task result is null either way.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.MyFuliService;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.business.entity.ResponseMyFuli;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

/**
 * 
 * @ClassName: FuliTask
 * @Description: 我领取到的福利列表请求封装
 * 
 */
public class FuliTask extends AsyncTask<Handler, Object, Object> {
	private Context context;
	private int pageNo;
	private int showNum;
	private int userId;

	/**
	 * Arguments are userId, pageNo, showNum, and getReceivedPrizes receives them in the same
	 * order.
	 */
	public FuliTask(Context context, int userId, int pageNo, int showNum) {
		this.context = context;
		this.pageNo = pageNo;
		this.showNum = showNum;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return requestData(params);
	}

	protected Object requestData(Handler... requestHandler) {
		try {
			MyFuliService myFuliService = new MyFuliService(context);
			ResponseMyFuli rMyFuli = myFuliService.getReceivedPrizes(userId, pageNo, showNum);
			// If the service returns null, null is delivered under the success code rather than
			// treated as an error.
			AppUtil.sendMessage(requestHandler[0], 100037, rMyFuli);
		} catch (NetworkException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.NETWORKERROR, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.FAILURE, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(requestHandler[0], NetworkConstants.EXCEPTION, e.getMessage());
		}

		return null;
	}

}
