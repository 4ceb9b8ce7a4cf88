/*
 * Handles the result of a user-status check. Message 100045 carries a ResponseUserStatus, and the
 * type fixed at construction decides which status value leads to sending an SMS code. Types 1 and
 * 3 send a code on status 1, and type 2 sends on status 2; the other value shows a toast. Sending
 * starts the timer and runs SmsVerifyCodeTask with the phone, the type and a reused
 * SmsCodeHandler.
 */
package com.zendatec.oleducation.student.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.business.entity.ResponseUserStatus;
import com.zendatec.oleducation.student.business.task.SmsVerifyCodeTask;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;

/**
 * 检查用户状态
 */
@SuppressLint("HandlerLeak")
public class CheckUserStatusHandle extends ContextHandler {

	private Context context;
	private int type;
	private VerifyCodeTimer timer;
	/**用户Phone*/
	private String phone;
	/** 是否可用 */
	private boolean enabled = true;
	/**
	 * Created on first use and reused, so every later code reaches the same handler and replaces
	 * its stored code.
	 */
	private SmsCodeHandler smsCodeHandler;


	public CheckUserStatusHandle(Context context, int type, VerifyCodeTimer timer) {
		super(context);
		this.context = context;
		this.type = type;
		this.timer = timer;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Must be set before message 100045 arrives, since the phone is read when the SMS task starts.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}


	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case NetworkConstants.NETWORKERROR:// 网络错误
			Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
			break;

		case 100045:
			// A null payload is ignored, and a type other than 1, 2 or 3 matches no case and does
			// nothing.
			ResponseUserStatus responseUserStatus = (ResponseUserStatus) msg.obj;
			if (responseUserStatus!=null) {
				switch (type) {
				/** 注册处检查用户状态 */				
				case 1:		
					if (2==responseUserStatus.getStatus()) {
						Toast.makeText(context, "该手机号已被注册！", Toast.LENGTH_SHORT).show();
						// Only type 1 with status 2 writes enabled; setEnabled is the only other
						// way to change it.
						setEnabled(false);
					}else if (1==responseUserStatus.getStatus()) {
						if (smsCodeHandler==null) {
							smsCodeHandler = new SmsCodeHandler(context);
						}
						timer.start();
						// The task gets the application context, while toasts and the SMS handler
						// use the context given here.
						new SmsVerifyCodeTask(OnlineEducationApplication.mApplication.getApplicationContext(),getPhone(), 1).execute(smsCodeHandler);
					}
					break;
				/** 登录处检查用户状态 */
				case 2:
					if (2==responseUserStatus.getStatus()) {
						if (smsCodeHandler==null) {
							smsCodeHandler = new SmsCodeHandler(context);
						}
						timer.start();
						new SmsVerifyCodeTask(OnlineEducationApplication.mApplication.getApplicationContext(),phone, 2).execute(smsCodeHandler);
					}else if (1==responseUserStatus.getStatus()) {
						Toast.makeText(context, "该手机号还未注册！", Toast.LENGTH_SHORT).show();
					}
					break;
				/** 修改手机处检查用户状态 */
				case 3:
					if (2==responseUserStatus.getStatus()) {
						Toast.makeText(context, "该手机已注册", Toast.LENGTH_SHORT).show();
					}else if (1==responseUserStatus.getStatus()) {
						if (smsCodeHandler==null) {
							smsCodeHandler = new SmsCodeHandler(context);
						}
						timer.start();
						new SmsVerifyCodeTask(OnlineEducationApplication.mApplication.getApplicationContext(), phone,3).execute(smsCodeHandler);
					}
					break;
				}
			}
			break;
		// Handled the same way as NETWORKERROR, with the same toast.
		case 100009:
			Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}
}
