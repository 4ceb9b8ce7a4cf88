/*
 * Reads "phone" and "nickName" from the intent, lets the user request an SMS code through
 * SmsCodeTask, and passes "phone" and the typed "verificationCode" to FindbackPassWordThreeACT. A
 * VerifyCodeTimer bound to the get-code view is created in onCreate, handed to each
 * ResetPasswordHandler, and cancelled in onDestroy. The code is not verified on this screen; it
 * only travels on to the next one.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.teacher.account.ResetPasswordHandler;
import com.zendatec.oleducation.teacher.task.SmsCodeTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码第二步: sends the SMS code to the account's phone and takes it; the third step
 * (FindbackPassWordThreeACT) sets the new password.
 */
public class FindbackPassWordTwoACT extends BaseACT {

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.tv_user_name)
	TextView mtvUserName;

	@ViewInject(R.id.tv_phone)
	TextView mtvPhone;

	@ViewInject(R.id.et_verification_code)
	EditText metCode;

	@ViewInject(R.id.tv_get_code)
	TextView mtvGetCode;

	private String mPhone;

	private VerifyCodeTimer mTimer;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_findback_pwd_two);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.findbackpassword);
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		Intent intent = getIntent();
		mPhone = intent.getStringExtra("phone");
		String nickName = intent.getStringExtra("nickName");
		// Without a nickname, the layout's own greeting text stays.
		if (!TextUtils.isEmpty(nickName)) {
			mtvUserName.setText(nickName + ",您好：");
		}
		mtvPhone.setText(mPhone);
		// 60000 ms in 1000 ms ticks, 60 ticks in all, driving the get-code view.
		mTimer = new VerifyCodeTimer(60000, 1000, mtvGetCode);
	}

	@OnClick({ R.id.top_back_Btn, R.id.tv_get_code, R.id.btn_next })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_Btn:
			finish();
			break;
		case R.id.tv_get_code:
			// Every tap sends a new request with type argument 2, and the handler shares the one
			// timer.
			new SmsCodeTask(instance, mPhone, 2).execute(new ResetPasswordHandler(instance, mTimer));
			break;
		case R.id.btn_next:
			String code = metCode.getText().toString().trim();
			// Only emptiness is checked before moving on.
			if (TextUtils.isEmpty(code)) {
				AppUtil.showToastResId(instance, R.string.input_code_reminder);
				return;
			}
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("phone", mPhone);
			extras.put("verificationCode", code);
			// This screen is not finished here and stays in the back stack.
			AppUtil.startActivityWithExtras(instance, FindbackPassWordThreeACT.class, extras);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further timer ticks from reaching the get-code view after the screen is
		// gone.
		mTimer.cancel();
		super.onDestroy();
	}
}
