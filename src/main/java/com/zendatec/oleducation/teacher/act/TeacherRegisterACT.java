/*
 * Gathers and checks the first-step registration data, then passes it as string extras to
 * TeacherCategoryACT. The SMS code is requested through TeacherStateTask, whose
 * FindPasswordHandler gets the phone and the shared 60-second timer. The screen signs up with the
 * application's circle-quit list so that a later step can close it. The timer is owned by this
 * screen and is cancelled when the screen is destroyed.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.teacher.account.FindPasswordHandler;
import com.zendatec.oleducation.teacher.task.TeacherStateTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师注册第一步: phone, password and the SMS code (sent only to a phone not yet registered), with
 * the service agreement; the category step (TeacherCategoryACT) then registers. Both steps close
 * together when the registration succeeds.
 */
public class TeacherRegisterACT extends BaseACT {

	/** Letters and digits, 6 to 16, not all digits and not all letters. */
	static final String PASSWORD_RULE = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";

	/**
	 * The password rule's checks work like this: "abc123" passes; "123456" fails the all-digits
	 * check; "abcdef" fails the all-letters check; "ab12" is too short; "abc_123" has a character
	 * outside letters and digits.
	 */
	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.et_register_phone)
	EditText metPhone;

	@ViewInject(R.id.et_register_password)
	EditText metPassword;

	@ViewInject(R.id.et_register_code)
	EditText metCode;

	@ViewInject(R.id.tv_get_code)
	TextView mtvGetCode;

	@ViewInject(R.id.cb_protocol)
	CheckBox mcbProtocol;

	private VerifyCodeTimer mTimer;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_teacher_register);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.title_login_phone_zc);
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		// Counts 60000 ms in 1000 ms steps, which means 60 one-second ticks that update the
		// get-code text.
		mTimer = new VerifyCodeTimer(60000, 1000, mtvGetCode);
	}

	@OnClick({ R.id.top_back_Btn, R.id.tv_get_code, R.id.tv_protocol, R.id.btn_next })
	public void onClick(View v) {
		// The phone is read and trimmed on every click, including clicks that never use it.
		String phone = metPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.top_back_Btn:
			finish();
			break;
		case R.id.tv_get_code:
			if (TextUtils.isEmpty(phone)) {
				AppUtil.showToastResId(instance, R.string.input_phone_reminder);
				return;
			}
			// A new handler is made for each request. It gets the phone before the task starts,
			// and it gets the timer so the countdown can start from the reply.
			FindPasswordHandler handler = new FindPasswordHandler(instance, 1, mTimer);
			handler.setPhone(phone);
			new TeacherStateTask(instance, phone).execute(handler);
			break;
		case R.id.tv_protocol:
			AppUtil.startActivityWithExtras(instance, TeacherProtocolACT.class, null);
			break;
		case R.id.btn_next:
			String password = metPassword.getText().toString().trim();
			String code = metCode.getText().toString().trim();
			// The checks run in a fixed order (phone, password rule, code, agreement), and only
			// the first failure shows a toast.
			if (TextUtils.isEmpty(phone)) {
				AppUtil.showToastResId(instance, R.string.input_phone_reminder);
				return;
			}
			// A failure of the password rule shows the same reminder as an empty password.
			if (!password.matches(PASSWORD_RULE)) {
				AppUtil.showToastResId(instance, R.string.input_password_reminder);
				return;
			}
			if (TextUtils.isEmpty(code)) {
				AppUtil.showToastResId(instance, R.string.input_code_reminder);
				return;
			}
			if (!mcbProtocol.isChecked()) {
				AppUtil.showToastResId(instance, R.string.agree_protocol_reminder);
				return;
			}
			// These keys are the names TeacherCategoryACT reads. The password is passed as the
			// user typed it, after trimming.
			Map<String, String> extras = new HashMap<String, String>();
			extras.put("phone", phone);
			extras.put("loginPassWord", password);
			extras.put("smsVerifyCode", code);
			AppUtil.startActivityWithExtras(instance, TeacherCategoryACT.class, extras);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super stops the countdown from updating a destroyed view.
		mTimer.cancel();
		super.onDestroy();
	}
}
