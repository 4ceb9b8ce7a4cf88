/*
 * Submits a prize-collection request in the background through PrizeService.receivePrize. The
 * ResponseCollectPrize, or an error code with the exception message, goes to the first Handler
 * passed to execute.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.PrizeService;
import com.zendatec.oleducation.student.business.entity.ResponseCollectPrize;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;

public class CollectPrizeTask extends AsyncTask<Handler, Object, Object> {
	private int userId;
	private int classId;
	private int prizeId;
	private int type;
	private int count;
	private String name;
	private String address;
	private String phone;
	private String remark;
	private Context context;

	/**
	 * All nine request values are fixed here. The task holds no other state, so each request needs
	 * a new instance.
	 */
	public CollectPrizeTask(Context context, int userId, int classId,
			int prizeId, int type, int count, String name, String address,
			String phone, String remark) {
		super();
		this.context = context;
		this.userId = userId;
		this.classId = classId;
		this.prizeId = prizeId;
		this.type = type;
		this.count = count;
		this.name = name;
		this.address = address;
		this.phone = phone;
		this.remark = remark;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		try {
			// The service is constructed inside the try, so its own failures also reach the
			// Handler.
			PrizeService prizeService = new PrizeService(context);
			// The values go in constructor order, and none of the strings is checked first, so
			// null or empty ones reach receivePrize as they are.
			ResponseCollectPrize res = prizeService.receivePrize(userId,
					classId, prizeId, type, count, name, address, phone, remark);
			AppUtil.sendMessage(params[0],100040,res);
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
