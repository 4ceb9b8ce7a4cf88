/*
 * First step of changing the account's phone number: the user enters a phone number (prefilled
 * from the extras when one is given), an SMS code and the account password. Tapping the code
 * button validates the number, starts a 60-second countdown on that button and sends an
 * SmsVerifyCodeTask through SmsCodeHandler. Submitting validates phone, code and password, hashes
 * the password with SHA-1 and sends a ParamStringTask of type 1 through MyHandle. On the success
 * code MyHandle opens BindPhoneNextACT; other codes show a toast. The check methods write the
 * phone, identifyingCode and pwd fields, which the tasks then read, so each check must run before
 * its task is built.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.ParamStringTask;
import com.zendatec.oleducation.student.business.task.SmsVerifyCodeTask;
import com.zendatec.oleducation.student.handler.SmsCodeHandler;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

 /**
 * 更改手机号的界面
 * 
 */
public class BindPhoneACT extends BaseACT {

	@ViewInject(R.id.ll_bindphone)
	LinearLayout ll_bindphone;

	@ViewInject(R.id.top_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;

	@ViewInject(R.id.bindphone_phone_et)
	EditText bindphone_phone_et;
	@ViewInject(R.id.bindphone_setcheck)
	EditText bindphone_setcheck;
	@ViewInject(R.id.bindphone_getcheck)
	TextView bindphone_getcheck;
	@ViewInject(R.id.bindphone_password_et)
	EditText bindphone_password_et;
	@ViewInject(R.id.bindphone_submit)
	TextView bindphone_submit;
	// 已请求验证码时为1
	private int isClick = 0;
	/**
	 * Set by checkPhone each time it runs, and read by the SMS task that follows it.
	 */
	private String phone;
	private String identifyingCode;
	private String pwd;

	/**
	 * Built with 60000 and 1000 and bound to the code button; it is started on every valid code
	 * request.
	 */
	private VerifyCodeTimer time;

	private SmsCodeHandler getsmsverifyCodeHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.bindphone_main);
	}

	@OnClick({ R.id.top_backBtn, R.id.top_title })
	public void onClick(View view) {
		finish();
	}

	// 初始化控件
	private void initView() {
		mTop_title.setText(getString(R.string.modificationphone_title));
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// Prefills the phone field only when the extra is present and non-empty.
			if (b.getString("phone") != null && !"".equals(b.getString("phone"))) {
				bindphone_phone_et.setText(b.getString("phone"));
			}
		}
		time = new VerifyCodeTimer(60000, 1000, bindphone_getcheck);
		bindphone_password_et
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// The keyboard's Done action hides the soft keyboard and consumes the
						// event; any other action returns false so the default handling runs.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							InputMethodManager imm = (InputMethodManager) ll_bindphone
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										ll_bindphone.getApplicationWindowToken(),
										0);
							}
							return true;
						}
						return false;
					}
				});
	}

	// 获取验证码
	@OnClick(R.id.bindphone_getcheck)
	public void bindphone_getcheckOnClick(View v) {
		if (checkPhone()) {
			if (null == getsmsverifyCodeHandle) {
				getsmsverifyCodeHandle = new SmsCodeHandler(instance);
			}
			// The countdown starts before the request is sent, whatever the request's outcome.
			time.start();
			// 获取验证码
			new SmsVerifyCodeTask(OnlineEducationApplication.mApplication
					.getApplicationContext(), phone, 3)
					.execute(getsmsverifyCodeHandle);
			// Marks only that a code was requested; submit refuses to send while this is still 0.
			isClick = 1;
		}
	}

	private MyHandle myHandle;

	// 提交
	@OnClick(R.id.bindphone_submit)
	public void bindphone_submitOnClick(View v) {
		// The checks short-circuit, so only the first failing field shows a toast. For example, an
		// invalid phone stops the code and password from being read.
		if (checkPhone() && CheckidentifyingCode() && checkPwd()) {
			if (myHandle == null) {
				myHandle = new MyHandle(BindPhoneACT.this, instance);
			}

			// This toast does not stop the flow; execution continues to the isClick check with
			// whatever id getUseId returns.
			if (OnlineEducationApplication.mApplication.getUserInfo() == null
					|| OnlineEducationApplication.mApplication.getUseId() == 0) {
				Toast.makeText(instance, getString(R.string.mainuser_pleaselongin),
						Toast.LENGTH_LONG).show();
			}

			if (isClick == 1) {
				try {
					// Only the SHA-1 hex of the password is sent; if the algorithm is missing, the
					// stack trace is printed and no request goes out.
					String pwd_s1 = Sha1Utils.sha1Hex(pwd);

					// Positions 2 and 3 carry the hashed password and the code, the two empty
					// strings fill slots that BindPhoneNextACT uses for phone and code, and the
					// final 1 selects this step.
					new ParamStringTask(
							instance,
							OnlineEducationApplication.mApplication.getUseId() + "", 
							pwd_s1,
							identifyingCode, "", "", 1)
							.execute(myHandle);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(instance, getString(R.string.modificationphone_sendcheck),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 检查密码
	 */

	private boolean checkPwd() {
		boolean result = false;
		pwd = bindphone_password_et.getText().toString().trim();
		if (pwd == null || "".equals(pwd)) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_pwd));
		} else if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_pwderror));
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 检查手机号
	 */

	private boolean checkPhone() {
		boolean result = false;
		phone = bindphone_phone_et.getText().toString().trim();
		if (phone == null || "".equals(phone)) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_phone));
		} else if (!phone.matches("^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$")) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_phone2));
		} else {
			result = true;
		}
		return result;
	}

	private boolean CheckidentifyingCode() {
		boolean result = false;
		identifyingCode = bindphone_setcheck.getText().toString().trim();
		// The code is only checked for being non-empty; its format is left to the server.
		if (identifyingCode == null || "".equals(identifyingCode)) {
			AppUtil.showToastText(instance, instance.getString(R.string.register_check));
		} else {
			result = true;
		}
		return result;
	}

	@SuppressLint("HandlerLeak")
	public static class MyHandle extends ContextHandler {
		final BindPhoneACT activity;

		public MyHandle(BindPhoneACT activity,Context context) {
			super(context);
			this.activity=activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			//成功
			case 100049:
				activity.finish();
				Intent intent = new Intent(activity.instance, BindPhoneNextACT.class);
				activity.startActivity(intent);
				break;
				//网络异常
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(activity.instance, activity.getString(R.string.modificationphone_net_error));
				break;
			case NetworkConstants.EXCEPTION:
				AppUtil.showToastText(activity.instance, activity.getString(R.string.modificationphone_net_error));
				break;
			// On FAILURE, msg.obj is shown directly as the toast text, so it must be a String.
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(activity.instance,(String)msg.obj);
				break;
			}
		}
	}

}
