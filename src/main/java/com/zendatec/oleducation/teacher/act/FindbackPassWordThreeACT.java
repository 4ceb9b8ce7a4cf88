/*
 * Final password-recovery step: reads the phone number and verification code from the launching
 * intent, checks the two password fields, then starts ResetPasswordTask with
 * FindbackPassWordThreeACTHandler as the receiver. The progress dialog is shown right before the
 * task starts, and the handler dismisses it on whatever message comes back. The activity also
 * registers itself in the application's quit-circle list, so a successful reset can close it
 * together with the earlier steps.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.task.ResetPasswordTask;
import com.zendatec.oleducation.teacher.view.ClearEditText;

/**
 * 找回密码第三步。重置密码
 * 
 */
public class FindbackPassWordThreeACT extends BaseACT {

	/**
	 * The handler reaches back into this activity for mProgressDialog and for toasts.
	 */
	private ContextHandler handle = new FindbackPassWordThreeACTHandler(this,instance);
	@ViewInject(R.id.mtv_title)
	private TextView mtvTitle;
	@ViewInject(R.id.metNewPwd)
	private ClearEditText metNewPwd;
	@ViewInject(R.id.metReNewPwd)
	private ClearEditText metReNewPwd;
	
	private String mLoginAccount;
	private String mVerificationCode;
	LoadingDialog mProgressDialog;

	private void initView() {
		mtvTitle.setText(R.string.findbackpassword);
		// Created here, from onCreate, so the dialog exists before any click can show it.
		mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		Intent intent = getIntent();
		
		// Without an intent, the account and code stay null and are passed to the task unchanged.
		if (intent != null) {
			mLoginAccount = intent.getStringExtra("phone");
			mVerificationCode = intent.getStringExtra("verificationCode");
		}
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.act_findbackpwd_two);
	}

	@OnClick({ R.id.top_back, R.id.mbtnNextStep })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mbtnNextStep:
			String newpwd = metNewPwd.getText().toString().trim();
			String renewpwd = metReNewPwd.getText().toString().trim();

			if (TextUtils.isEmpty(newpwd)) {
				AppUtil.showToastResId(instance, R.string.input_password_reminder);
				return;
			}
			if (TextUtils.isEmpty(renewpwd)) {
				AppUtil.showToastResId(instance, R.string.input_confirm_password_reminder);
				return;
			}
			// Accepts 6 to 16 ASCII letters or digits that are neither all digits nor all letters.
			// "abc123" passes, while "123456", "abcdef" and "ab12" fail.
			if (!newpwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
				AppUtil.showToastResId(instance, R.string.input_password_reminder);
				return;
			}
			// Both values were trimmed, so trailing spaces in either field don't cause a mismatch.
			if (!newpwd.equals(renewpwd)) {
				AppUtil.showToastResId(instance, R.string.comfirm_password_unmatched_reminder);
				return;
			}
			// Shown only after every check has passed, because each failed check returns without a
			// task to dismiss it.
			mProgressDialog.show();
			new ResetPasswordTask(instance, mLoginAccount,
					newpwd,mVerificationCode).execute(handle);
			break;
		case R.id.top_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	
}
