/*
 * Starts the payment flow when the pay button is clicked, sending the preorder's fields to an
 * OrderFormTask whose result is delivered to OrderFormHandler.
 */
package com.zendatec.oleducation.student.pay.weixin;

import android.view.View;
import android.view.View.OnClickListener;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.task.OrderFormTask;

class PayClickListener implements OnClickListener {
	
	final WeiXinPayActivity activity;
	
	PayClickListener(WeiXinPayActivity activity) {
		this.activity = activity;
	}
	
	/*
	 * 请求订单表单Task
	 */
	@Override
	public void onClick(View view) {
		// The handler is created on the first click and kept on the activity, so repeated clicks
		// share it.
		if (activity.orderHandler == null) {
			activity.orderHandler = new OrderFormHandler(activity, activity.getApplicationContext());
		}
		
		// preorder is read without a null check, so it must already have been loaded from the
		// intent extras when the click happens.
		OrderFormTask payTask = new OrderFormTask(OnlineEducationApplication.mApplication.getApplicationContext(), 
				activity.preorder.getUserid(), 
				activity.preorder.getType(), 
				activity.preorder.getNid(), 
				activity.preorder.getPaytype(), 
				activity.preorder.getTotalmoney(), 
				activity.preorder.getTime(), 
				activity.preorder.getSign());
		payTask.execute(activity.orderHandler);
	}
}
