/*
 * Receives the result of the order-form request, stores the returned order on the shared
 * WeiXinPayActivity, and checks it before making the second request. The check recomputes a SHA-1
 * hex digest of the order serial followed by the order time and compares it with the order's sign.
 * Only a match leads to submitOrder, which starts a WeiXinParamTask whose result is delivered to
 * WeiXinPayInfoHandler. Every other outcome shows the same system-error toast.
 */
package com.zendatec.oleducation.student.pay.weixin;

import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseOrderForm;
import com.zendatec.oleducation.student.business.task.WeiXinParamTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.Sha1Util;

/*
 * 处理订单提交结果的Handler
 */
class OrderFormHandler extends ContextHandler {
	
	final WeiXinPayActivity activity;
	
	public OrderFormHandler(WeiXinPayActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Codes 100005, 100006 and 100007 are handled the same way: each shows the generic
		// system-error toast and does nothing else.
		case 100005:
			AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));
			break;
		case 100006:
			AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));				
			break;
		case 100007:
			AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));
			break;
		case 100055: {
			// The order is kept on the activity because submitOrder and the later steps read it
			// from there, not from the message.
			activity.orderForm = (ResponseOrderForm) msg.obj;
			if(activity.orderForm!=null){
				// Serial and time are joined with no separator, so serial 57 with time 900 hashes
				// the string "57900".
				String localSign = Sha1Util.sha1Hex(String.valueOf(activity.orderForm.getOrderserial()) + activity.orderForm.getOrdertime());
				if (!(activity.orderForm.getSign().equals(localSign))) {
					AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));					
					return;
				}
				//向服务器申请预付款ID
				submitOrder();
			}else{
				AppUtil.showToastText(activity.getApplicationContext(), activity.getString(R.string.error_system));
			}
			
			break;
		}
	}
}
	
	/*
	 * 向服务器申请预付款ID
	 */
	private void submitOrder() {
		// The info handler is created once and kept on the activity, so later clicks reuse the
		// same handler.
		if (activity.payInfoHandler == null) {
			activity.payInfoHandler = new WeiXinPayInfoHandler(activity, activity.getApplicationContext());
		}
		// One timestamp is used both in the signature and as a task argument, so the two agree.
		// The signed string is the serial, then the millis, then the user id, joined with no
		// separators.
		long currentTimeMills = System.currentTimeMillis();
		String localSign = Sha1Util.sha1Hex(String.valueOf(activity.orderForm.getOrderserial()) + currentTimeMills + OnlineEducationApplication.mApplication.getUseId());
		WeiXinParamTask weiXinTask = new WeiXinParamTask(OnlineEducationApplication.mApplication.getApplicationContext(), 
				OnlineEducationApplication.mApplication.getUseId(), 
				activity.orderForm.getOrderserial(), 
				currentTimeMills, 
				localSign);
		weiXinTask.execute(activity.payInfoHandler);
	}
}
