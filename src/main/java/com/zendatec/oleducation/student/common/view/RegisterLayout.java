/*
 * Provides a registration form with a phone number, verification code, password and agreement
 * toggle. The code button checks the phone, then runs UserStatusTask with a CheckUserStatusHandle
 * that is given the countdown timer, and marks that a code was requested. The register button
 * checks the phone twice, then the password rules, a non-empty code and that a code was requested.
 * It then shows a progress dialog, hashes the password and runs LoginTask2 with the handle from
 * setHandle. The owner must call setHandle before registering and uses dismissProgressDiaog to
 * close the dialog.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.LoginACT.MyHandle;
import com.zendatec.oleducation.student.act.ProtocolACT;
import com.zendatec.oleducation.student.business.task.LoginTask2;
import com.zendatec.oleducation.student.business.task.UserStatusTask;
import com.zendatec.oleducation.student.handler.CheckUserStatusHandle;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.student.util.IntentUtils;
import com.zendatec.oleducation.student.util.PhoneNumberValidator;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

public class RegisterLayout extends LinearLayout {

	@ViewInject(R.id.layout_rigister)
	LinearLayout layoutRigister;

	@ViewInject(R.id.bindphone_getcheck)
	TextView bindphone_getcheck;

	@ViewInject(R.id.idencode_tv)
	EditText idencode_tv;

	@ViewInject(R.id.et_resiterPhone)
	EditText etRegisterPhone;

	@ViewInject(R.id.et_resiterPwd)
	EditText etRegisterPwd;

	@ViewInject(R.id.shouPwd_radio)
	CheckBox shouPwd_radio;

	@ViewInject(R.id.register_btn)
	Button btnResister;
	
	@ViewInject(R.id.radio_xieYi)
	ImageView radio_xieYi;
	
	@ViewInject(R.id.tv_xieYi)
	TextView tv_xieYi;

	/**
	 * Built with a 60000 ms total and a 1000 ms interval, bound to the code button, and handed to
	 * the status handler.
	 */
	private VerifyCodeTimer time;

	private MyProgressBarDialog progressDialog;
	private CheckUserStatusHandle checkUserStatusHandle;
	private Context mContext;
	/**
	 * Stays null until setHandle is called; register passes it straight to LoginTask2.
	 */
	private MyHandle mHandle;
	private String phone;
	/**
	 * True means the agreement is accepted and the register button is clickable.
	 */
	private boolean state=true;
	/**
	 * Becomes 1 after any code request whose phone passes the check, and this class never resets
	 * it.
	 */
	private int isClick=0;
	
	public RegisterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RegisterLayout(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 密码是否合法
	 * 
	 * @return
	 */
	private boolean checkPwd(String pswdStr) {
		// Only rejects an empty password; the format rules are applied in register.
		boolean flag = true;
		if (TextUtils.isEmpty(pswdStr)) {
			AppUtil.showToastText(mContext, mContext.getString(R.string.pleas_input_pwd));
			flag = false;
		}
		return flag;
	}

	/**
	 * 检查电话号码是否正确
	 * @param phone
	 * @return
	 */
	private boolean checkPhoneNum(String phone) {
		// Empty input and input that PhoneNumberValidator rejects each get their own toast; true
		// is returned only after both checks pass.
		boolean flag = false;
		if (TextUtils.isEmpty(phone)) {
			AppUtil.showToastText(mContext, mContext.getString(R.string.pleas_input_phoneNum));
		} else {
			PhoneNumberValidator phoneCheck = new PhoneNumberValidator(phone);
			if (!phoneCheck.isValid()) {
				AppUtil.showToastText(mContext, mContext.getString(R.string.phone_invalid));
			} else {
				flag = true;
			}
		}
		return flag;
	}
	private void initView(Context mContext) {
		this.mContext = mContext;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View view = mInflater.inflate(R.layout.activity_resister, this);
		ViewUtils.inject(this, view);
		time = new VerifyCodeTimer(60 * 1000, 1000, bindphone_getcheck);
		// Underlines the agreement link text.
		tv_xieYi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * 注册
	 */
	private void register() {
		phone = etRegisterPhone.getText().toString().trim();
		if (checkPhoneNum(phone)) {
			// A stricter second check requires exactly 11 digits starting 13, 15, 17 or 18. For
			// example, 13812345678 passes, while 14612345678 fails here even if the validator
			// accepts it.
			if (!phone.matches("^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$")) {
			AppUtil.showToastText(mContext, mContext.getString(R.string.register_phone_format_wrong));
			}else {
				String pwd = etRegisterPwd.getText().toString().trim();
				if (checkPwd(pwd)) {
					// Requires 6 to 16 letters or digits, not all digits and not all letters:
					// "abc123" passes, while "123456", "abcdef" and "abc_123" fail.
					if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")) {
						AppUtil.showToastText(mContext, mContext.getString(R.string.pwd_invalid));
					}else {
						String code = idencode_tv.getText().toString().trim();
						if (code==null||"".equals(code)) {
							Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
						}else{
							// The code must have been requested earlier through the code button,
							// not necessarily for the phone typed now.
							if (isClick==1) {
								showProgressDialog();
								try {
									// Only the hex hash leaves this class; the plain password is
									// not passed to the task.
									String pwdenc = Sha1Utils.sha1Hex(pwd);
									LoginTask2 login = new LoginTask2(
											OnlineEducationApplication.mApplication.getApplicationContext(), phone, pwdenc,idencode_tv.getText().toString(), 6);
									login.execute(mHandle);		
								} catch (NoSuchAlgorithmException e) {
									e.printStackTrace();
								}
							}else{
								Toast.makeText(mContext, "请先获取验证码", Toast.LENGTH_SHORT).show();
							}
						}					
					}
				}
			}

		}
	}
	
	/**
	 * 显示等待Dialog
	 */
	private void showProgressDialog() {
		// Created on first use and reused, so repeated registrations show the same dialog.
		if (progressDialog==null) {
			progressDialog = new MyProgressBarDialog(mContext);
		}
		progressDialog.show();
	}
	
	@OnClick(R.id.bindphone_getcheck)
	public void bindphone_getcheckonClick(View v) {
		phone = etRegisterPhone.getText().toString().trim();
		if (checkPhoneNum(phone)) {
			if (checkUserStatusHandle == null) {
				// The handler is built once with the timer; only its phone is updated on later
				// clicks.
				checkUserStatusHandle = new CheckUserStatusHandle(mContext, 1,time);
			}
			checkUserStatusHandle.setPhone(phone);
			UserStatusTask task = new UserStatusTask(OnlineEducationApplication.mApplication.getApplicationContext(), phone);
			task.execute(checkUserStatusHandle);
			// Set as soon as the task starts, without waiting for its result.
			isClick=1;
		}		
	}
	
	public void dismissProgressDiaog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@OnClick(R.id.register_btn)
	public void register_btnonClick(View v){
		switch (v.getId()) {
		case R.id.register_btn:
			register();
			break;
		default:
			break;
		}
	}
	@OnClick(R.id.shouPwd_radio)
	public void shouPwd_radioonClick(View v) {
		// Switches between visible text and masked password input; the else-if branch is simply
		// the unchecked case.
		if (shouPwd_radio.isChecked()) {// 选择状态 显示明文--设置为可见的密码
			etRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else if (!shouPwd_radio.isChecked()) {// 默认状态显示密码--设置文本
			etRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}
	
	@OnClick(R.id.tv_xieYi)
	public void tv_xieYionClick(View v){
		IntentUtils.startActivity(getContext(), ProtocolACT.class);
	}
	
	@OnClick(R.id.radio_xieYi)
	public void radio_xieYionClick(View v){
		// Each tap flips the agreement state; while it is off, the register button ignores clicks
		// and uses the other background.
		if (state) {
			state=false;
			radio_xieYi.setImageResource(R.drawable.bujupgright1);
			btnResister.setClickable(false);
			btnResister.setBackgroundResource(R.drawable.back_button_code);
		} else {
			state=true;
			radio_xieYi.setImageResource(R.drawable.bujupgright);
			btnResister.setClickable(true);
			btnResister.setBackgroundResource(R.drawable.back_button);
		}
	}
	/**
	 * Must be called before a successful register, which hands this handle to LoginTask2.
	 */
	public void setHandle(MyHandle mHandle) {
		this.mHandle = mHandle;
		
	}
	
	
}
