/*
 * Builds the phone registration form: it inflates the layout, binds widgets and click handlers
 * through xUtils injection, and validates input before handing work to background tasks.
 * Requesting a code validates the phone, runs a user-status check whose handler receives the
 * countdown timer, and records that a code was requested. Registering re-validates phone and
 * password, needs that record and a typed code, and sends a SHA-1 hex digest along with the plain
 * password. Task results go to the MyHandle supplied through setHandle.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.zendatec.oleducation.student.act.ProtocolACT;
import com.zendatec.oleducation.student.act.RegisterNewACT.MyHandle;
import com.zendatec.oleducation.student.business.task.LoginTask;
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

/**
 * 注册布局
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("NewApi")
public class RegisterLayoutNew extends LinearLayout {
	@ViewInject(R.id.layout_rigister)
	LinearLayout layoutRigister;
	@ViewInject(R.id.et_register_phone)
	EditText etRegisterPhone;
	@ViewInject(R.id.et_register_pwd)
	EditText etRegisterPwd;
	@ViewInject(R.id.btn_register)
	Button btnResister;
	@ViewInject(R.id.tv_getverifycode)
	TextView mtvGetSMSVerifycode;
	@ViewInject(R.id.idencode_tv)
	EditText idencode_tv;
	@ViewInject(R.id.ll_password_register)
	LinearLayout ll_password_register;
	@ViewInject(R.id.iv_show_or_hide)
	ImageView iv_show_or_hide;
	
	private Context mContext;
	private VerifyCodeTimer mTimeCount;
	private MyHandle mHandle;
	@ViewInject(R.id.radio_xieYi)
	ImageView radio_xieYi;// 点击 协议
	@ViewInject(R.id.tv_xieYi)
	TextView tv_xieYi;// 点击 协议
	/**
	 * Agreement checkbox state; it starts true, so the register button begins clickable, and each
	 * tap on radio_xieYi flips it.
	 */
	private boolean state = true;
	private MyProgressBarDialog progressDialog;
	/**
	 * Kept from the last register() call so login() can reuse them; before any register() they are
	 * null, and login() stops at the empty-phone toast.
	 */
	private String phone;
	private String pwd;
	/**
	 * Becomes 1 once a code request passes phone validation; register() refuses to send until
	 * then. This class only sets it and never clears it.
	 */
	private int isClick = 0;
	
	public RegisterLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RegisterLayoutNew(Context context) {
		super(context);
		initView(context);
	}

	//验证状态手机号
	private CheckUserStatusHandle checkUserStatusHandle;
	
	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.common_register, this);
		// 在当前类中 注入
		ViewUtils.inject(this, view);
		// Created once, before any click, so the same timer instance is handed to
		// CheckUserStatusHandle on the first code request.
		mTimeCount = new VerifyCodeTimer(60000, 1000, mtvGetSMSVerifycode);

		tv_xieYi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Swaps the password row's background between two drawables as the password field gains or
		// loses focus.
		etRegisterPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1){
					ll_password_register.setBackground(getResources().getDrawable(R.drawable.bg_register_pwd2));
				}else{
					ll_password_register.setBackground(getResources().getDrawable(R.drawable.bg_register_pwd1));
				}
			}
		});
		iv_show_or_hide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//密码可见不可见
				if(!isPressed){
					etRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
					iv_show_or_hide.setBackground(getResources().getDrawable(R.drawable.visible));
					isPressed = true;
				}else{
					etRegisterPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//密码可见
					iv_show_or_hide.setBackground(getResources().getDrawable(R.drawable.invisible));
					isPressed = false;
				}
			}
		});
	}
	boolean isPressed = false;
	@OnClick(R.id.tv_getverifycode)
	public void getSMSVerifycode(View view) {

		phone = etRegisterPhone.getText().toString().trim();
		if (checkPhoneNum(phone)) {
			// Made once and reused; only its phone is updated per request, so it acts on the
			// latest number entered.
			if(checkUserStatusHandle == null){
				checkUserStatusHandle = new CheckUserStatusHandle(mContext, 1, mTimeCount);
			}
			checkUserStatusHandle.setPhone(phone);
			new UserStatusTask(OnlineEducationApplication.mApplication.getApplicationContext(), phone).execute(checkUserStatusHandle);
			isClick = 1;
		}
	}

	/**
	 * 用户注册 登录
	 */
	public void login() {

		// Relies on phone and pwd captured by register(), not on the current field text.
		if (checkPhoneNum(phone) && checkPwd(pwd)) {
			showProgressDialog();

			try {
				// If SHA-1 is unavailable the exception is only printed and no task runs.
				String bufPwd = Sha1Utils.sha1Hex(pwd);
				LoginTask task = new LoginTask(OnlineEducationApplication.mApplication.getApplicationContext(), phone, bufPwd,pwd);
				task.execute(mHandle);
			} catch (NoSuchAlgorithmException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * 注册
	 */
	private void register() {

		phone = etRegisterPhone.getText().toString().trim();
		if (checkPhoneNum(phone)) {
			// Stricter than PhoneNumberValidator alone: 13812345678 matches (11 digits, starting
			// 13, 15, 17 or 18), while 14612345678 gets the register_error_phone2 toast.
			if(!phone.matches("^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$")){
				AppUtil.showToastText(mContext, mContext.getString(R.string.register_error_phone2));
				return;
			}
			pwd = etRegisterPwd.getText().toString().trim();
			if (checkPwd(pwd)) {
				// Requires 6 to 16 letters or digits, not all digits and not all letters: abc123
				// passes, 123456 and abcdef fail the lookaheads, abc12 is too short.
				if(!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$")){
					AppUtil.showToastText(mContext, mContext.getString(R.string.register_error_pwd));
					return;
				}
				String shenfencode = idencode_tv.getText().toString().trim();
				if (shenfencode == null || "".equals(shenfencode)) {
					Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else {

					// Registration only proceeds after getSMSVerifycode has set isClick; otherwise
					// the user is told to request a code first.
					if(isClick == 1){
						showProgressDialog();
						try {
							String bufPwd = Sha1Utils.sha1Hex(pwd);

							// The code is passed as typed, without the trim used for the emptiness
							// check above.
							LoginTask2 loginTask2 = new LoginTask2(OnlineEducationApplication.mApplication.getApplicationContext(), phone, bufPwd,idencode_tv.getText().toString(),6,pwd);
							loginTask2.execute(mHandle);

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

	/**
	 * Empty or null input gets the empty-phone toast, otherwise PhoneNumberValidator decides;
	 * every false return has already shown a toast, so callers just stop.
	 */
	private boolean checkPhoneNum(String phone) {
		if (TextUtils.isEmpty(phone)) {
			AppUtil.showToastText(mContext, mContext.getString(R.string.login_error_phone_empty));
			return false;
		} else {
			PhoneNumberValidator validator = new PhoneNumberValidator(phone);
			if (!validator.isValid()) {
				AppUtil.showToastText(mContext, mContext.getString(R.string.login_error_phone_from));
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Only rejects empty input; register() applies the format rule itself.
	 */
	private boolean checkPwd(String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			AppUtil.showToastText(mContext, mContext.getString(R.string.login_error_pwd_empty));
			return false;
		} else {
			return true;
		}
	}

	/**
	 * The dialog is created on first use and reused afterwards.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(mContext);
		}
		progressDialog.show();
	}

	/**
	 * Public so the owner of MyHandle can close the dialog opened by login() or register(); it
	 * does nothing if no dialog was ever created.
	 */
	public void dismissProgressDiaog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * One click runs register(); login() follows only once the register result (100008) reports
	 * success.
	 */
	@OnClick({ R.id.btn_register })
	public void register_btnonClick(View view){
		switch (view.getId()) {
		case R.id.btn_register:
			register();
			break;

		default:
			break;
		}
	}
	
	public void setHandle(MyHandle handle) {
		this.mHandle = handle;
	}
	@OnClick(R.id.tv_xieYi)
	public void tv_xieYionClick(View v) {

		// 用户使用协议
		IntentUtils.startActivity(getContext(), ProtocolACT.class);
	}
	/**
	 * Unchecking the agreement greys out the register button and makes it unclickable; checking it
	 * restores the normal background and clickability.
	 */
	@OnClick(R.id.radio_xieYi)
	public void radio_xieYionClick(View v) {
		if (state) {// 选中
			this.state = false;
			radio_xieYi.setImageResource(R.drawable.icon_dggxz);
			btnResister.setClickable(false);
			btnResister.setBackgroundResource(R.drawable.selector_common_btn_bg_grey);
		} else {
			this.state = true;
			radio_xieYi.setImageResource(R.drawable.icon_dggxz_selected);
			btnResister.setClickable(true);
			btnResister.setBackgroundResource(R.drawable.selector_common_bigbtn_bg);
		}

	}
	
}
