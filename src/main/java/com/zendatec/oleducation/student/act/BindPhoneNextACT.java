/*
 * Second step of changing the account's phone number: the user enters a phone number and an SMS
 * code for it. Tapping the code button validates the number and runs a UserStatusTask, whose
 * CheckUserStatusHandle is given the phone, the value 3 and the countdown timer; the timer is not
 * started here. Submitting validates phone and code and sends a ParamStringTask of type 2 with
 * that phone and code through MyHandle, which closes the screen with a toast on success or shows
 * an error toast.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.ParamStringTask;
import com.zendatec.oleducation.student.business.task.UserStatusTask;
import com.zendatec.oleducation.student.handler.CheckUserStatusHandle;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;

 /**
  *  更改手机号
 * 
 */
public class BindPhoneNextACT extends BaseACT {

	@ViewInject(R.id.top_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;

	@ViewInject(R.id.bindphonenext_phone)
	EditText bindphonenext_phone;
	@ViewInject(R.id.bindphonenext_setcheck)
	EditText bindphonenext_setcheck;
	@ViewInject(R.id.bindphonenext_getcheck)
	TextView bindphonenext_getcheck;
	@ViewInject(R.id.bindphonenext_submit)
	TextView bindphonenext_submit;

	// 已请求验证码时为1
	private int isClick = 0;
	private String phone;
	private String identifyingCode;

	/**
	 * Built once with the timer; the phone is set on it again before every request, so an edited
	 * number is the one used.
	 */
	private CheckUserStatusHandle checkUserStatusHandle;

	private VerifyCodeTimer time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.bindphone_next_main);
	}
	@OnClick({ R.id.top_backBtn, R.id.top_title })
	public void onClick(View view) {
		finish();
	}
	// 初始化控件
	private void initView() {
		mTop_title.setText(getString(R.string.modificationphone_title));
		// The timer is only created here and handed to the status handler; this screen never
		// starts it directly.
		time=new 	VerifyCodeTimer(60000, 1000, bindphonenext_getcheck);
	}

	// 获取验证码
	@OnClick(R.id.bindphonenext_getcheck)
	public void bindphone_getcheckOnClick(View v) {
		if (checkPhone()) {
			if (checkUserStatusHandle == null) {
				checkUserStatusHandle = new CheckUserStatusHandle(instance,
						3, time);
			}
			checkUserStatusHandle.setPhone(phone);
			// 检测用户信息
			new UserStatusTask(OnlineEducationApplication.mApplication
					.getApplicationContext(), phone).execute(checkUserStatusHandle);
			// Set as soon as the status request is sent, whatever its result; submit needs this
			// flag.
			isClick = 1;
		}
	}

	private MyHandle myHandle;

	// 提交
	@OnClick(R.id.bindphonenext_submit)
	public void bindphone_submitOnClick(View v) {
		// The checks short-circuit, so an invalid phone stops the code from being read.
		if (checkPhone() && CheckidentifyingCode()) {
			if (myHandle == null) {
				myHandle = new MyHandle(BindPhoneNextACT.this,instance);
			}
			// This toast does not stop the flow; execution continues to the isClick check.
			if (OnlineEducationApplication.mApplication.getUserInfo() == null
					|| OnlineEducationApplication.mApplication.getUseId() == 0) {
				Toast.makeText(instance, getString(R.string.mainuser_pleaselongin),
						Toast.LENGTH_LONG).show();
			}
			if (isClick == 1) {
				// The password and code slots of the first step are empty here, the new phone and
				// code take the next two positions, and the final 2 selects this step.
				new ParamStringTask(
						OnlineEducationApplication.mApplication
								.getApplicationContext(),
						OnlineEducationApplication.mApplication.getUseId() + "", "", "", phone, identifyingCode, 2)
						.execute(myHandle);
			} else {
				Toast.makeText(instance, getString(R.string.modificationphone_sendcheck), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 检查手机号
	 */

	private boolean checkPhone() {
		boolean result = false;
		phone = bindphonenext_phone.getText().toString().trim();
		if (phone == null || "".equals(phone)) {
			AppUtil.showToastText(instance, instance.getString(R.string.modificationphone_nullphone));
		} else if (!phone.matches("^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$")) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_phone2));
		} else {
			result = true;
		}
		return result;
	}

	private boolean CheckidentifyingCode() {
		boolean result = false;
		identifyingCode = bindphonenext_setcheck.getText().toString().trim();
		if (identifyingCode == null || "".equals(identifyingCode)) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_check));
		} else {
			result = true;
		}
		return result;
	}

	@SuppressLint("HandlerLeak")
	public static class MyHandle extends ContextHandler {
		final BindPhoneNextACT activity;

		public MyHandle(BindPhoneNextACT activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//成功
			case 100049:
				Toast
				.makeText(activity.instance, activity.getString(R.string.modificationphone_success), Toast.LENGTH_SHORT).show();
				activity.finish();
				break;
				//网络异常
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(activity.instance,
						activity.getString(R.string.modificationphone_net_error));
				break;
			case NetworkConstants.EXCEPTION:
				AppUtil.showToastText(activity.instance,
						activity.getString(R.string.modificationphone_net_error));
				break;
			// On FAILURE, msg.obj is cast to String and shown as the toast text.
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(activity.instance,((String) msg.obj));
				break;
			}

		}
	}

}
