/*
 * Requests order-form data from OrderFormService in the background and posts the ResponseOrderForm
 * to the first Handler passed to execute. All eight request values are fixed at construction and
 * passed through unchanged by fetchOrderForm. Success is sent as 100055 and the three failure
 * kinds as the literal codes 100003, 100005 and 100006, each with the exception message.
 */
package com.zendatec.oleducation.student.business.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.zendatec.oleducation.student.business.OrderFormService;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.exception.NetworkException;
import com.zendatec.oleducation.student.error.CodedException;
import com.zendatec.oleducation.student.util.AppUtil;

/**
 * 获取订单信息
 * 
 */
public class OrderFormTask extends AsyncTask<Handler, Object, Object> {

	private Context context;
	private int classId;
	private int pageNo;
	private String keyword;
	private double amount;
	/**
	 * A boxed Long, so null can be passed here and is forwarded to the service as is.
	 */
	private Long orderId;
	private String remark;
	private int userId;

	public OrderFormTask(Context context, int userId, int classId, int pageNo, String keyword, double amount, Long orderId,
			String remark) {
		super();
		this.context = context;
		this.userId = userId;
		this.classId = classId;
		this.pageNo = pageNo;
		this.keyword = keyword;
		this.amount = amount;
		this.orderId = orderId;
		this.remark = remark;
	}

	protected Object fetchOrderForm(Handler... args) {
		try {
			OrderFormService service = new OrderFormService(context);
			ResponseOrderForm responseOrderForm = service.getOrderForm(userId, classId, pageNo, keyword, amount, orderId,
					remark);
			AppUtil.sendMessage(args[0], 100055, responseOrderForm);
		} catch (NetworkException e) {
			e.printStackTrace();
			// This task uses numeric literals rather than NetworkConstants, so a change to those
			// constants does not reach these messages.
			AppUtil.sendMessage(args[0], 100003, e.getMessage());
		} catch (CodedException e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], 100005, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			AppUtil.sendMessage(args[0], 100006, e.getMessage());
		}
		return null;
	}

	@Override
	protected Object doInBackground(Handler... params) {
		return fetchOrderForm(params);
	}

}
