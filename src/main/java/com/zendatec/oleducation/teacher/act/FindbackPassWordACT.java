/*
 * Takes an account and starts password recovery. Both recovery buttons run TeacherStateTask on the
 * account with a new FindPasswordHandler. The handler gets the account and a type, 1 for the SMS
 * button and 2 for the e-mail button, and its dismiss listener is the only place the loading
 * dialog is hidden. The activity also adds itself to the application's addQuitCircleActivity list.
 */
package com.zendatec.oleducation.teacher.act;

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
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.account.DialogDismissListener;
import com.zendatec.oleducation.teacher.account.FindPasswordHandler;
import com.zendatec.oleducation.teacher.task.TeacherStateTask;

/**
 * 找回密码第一步: the account, then recovery by SMS (FindbackPassWordTwoACT) or by e-mail
 * (FindbackPassWordForEmailACT) once the account is found.
 */
public class FindbackPassWordACT extends BaseACT {

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.et_findback_account)
	EditText metAccount;

	LoadingDialog mProgressDialog;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_findback_pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.findbackpassword);
		mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
	}

	@OnClick({ R.id.top_back_Btn, R.id.btn_findback_by_sms, R.id.btn_findback_by_email })
	public void onClick(View v) {
		if (v.getId() == R.id.top_back_Btn) {
			finish();
			return;
		}
		// Trimmed, so spaces alone count as empty and no request is made.
		String account = metAccount.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			AppUtil.showToastResId(instance, R.string.input_phone_reminder);
			return;
		}
		// A new handler per click, so each request carries its own account and type.
		FindPasswordHandler handler = new FindPasswordHandler(instance, 2);
		handler.setPhoneAndType(account, v.getId() == R.id.btn_findback_by_sms ? 1 : 2);
		handler.setDismissListener(new DialogDismissListener() {
			@Override
			public void dialogDismiss(boolean dialogShown) {
				mProgressDialog.dismiss();
			}
		});
		// Shown before the task starts, so it is already up when any reply arrives.
		mProgressDialog.show();
		new TeacherStateTask(instance, account).execute(handler);
	}
}
