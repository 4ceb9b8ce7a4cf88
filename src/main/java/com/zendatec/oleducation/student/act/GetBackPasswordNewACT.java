/*
 * Runs the reset-password screen, where a user sets a new password by phone number, SMS code and
 * new password. Tapping the code button checks the phone number and starts a UserStatusTask that
 * reports back to a CheckUserStatusHandle. Tapping finish checks all three inputs and starts a
 * UserInfoTask2 that reports back to MyHandler. MyHandler closes the screen only when the server
 * accepts the change. The submit step runs only after a code request has been sent during this
 * screen's life, which the isClick flag records.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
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
import com.zendatec.oleducation.student.business.task.UserInfoTask2;
import com.zendatec.oleducation.student.business.task.UserStatusTask;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.handler.CheckUserStatusHandle;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

/**
 * Lint warnings are suppressed for the inner Handler and for setBackground, which needs API 16
 * (Jelly Bean) or later.
 */
@SuppressLint({ "HandlerLeak", "NewApi" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GetBackPasswordNewACT extends BaseACT{
	@ViewInject(R.id.mtop_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.mTop_title)
	TextView mTop_title;
	//用户手机号
	@ViewInject(R.id.register_num_phone_edt)
	EditText register_num_phone_edt;
	// Read again from the input on every validation, so it always holds the last number that was
	// checked.
	private String phone;//用户手机号
	
	//验证码
	@ViewInject(R.id.idencode_tv)
	EditText idencode_tv;//验证码
	@ViewInject(R.id.bindphone_getcheck)
	TextView bindphone_getcheck;
	// Built once in initView and handed to CheckUserStatusHandle, so the same timer is shared
	// across repeated code requests.
	private VerifyCodeTimer time;//获取验证码倒计时
	// Both this and newPwd are filled only by checkYzmAndNewPwd, so the submit handler must call
	// it before it reads them.
	private String yzm;//验证码
	
	//设置密码
	@ViewInject(R.id.register_pwd_edt)
	EditText register_pwd_edt;  //密码
	@ViewInject(R.id.ll_password_register)
	LinearLayout ll_password_register; //密码输入框
	@ViewInject(R.id.iv_show_or_hide)
	ImageView iv_show_or_hide;     //密码可见或不可见
	@ViewInject(R.id.register_btn)
	Button register_btn;   //完成按钮
	private String newPwd;         //新密码
	
	private MyHandler myHandler;
	private CheckUserStatusHandle checkUserStatusHandle;
	// Set to 1 once a code request has been sent for a valid phone and never set back to 0, so one
	// request unlocks submitting for the rest of the screen's life.
	private int isClick = 0;
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_getbackpassword_ncreate_newpwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView(){
		mTop_title.setText(this.getString(R.string.modify_password));	
		// The button label is given to the timer, so the timer can drive the countdown shown on
		// that label.
		time = new VerifyCodeTimer(60000, 1000, bindphone_getcheck);
		//设置成焦点改变之后改变密码框的背景
		register_pwd_edt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Green frame while the password box has focus, grey otherwise.
				if (hasFocus) {
					ll_password_register.setBackground(getResources().getDrawable(R.drawable.bg_frame_green));
				}else {
					ll_password_register.setBackground(getResources().getDrawable(R.drawable.bg_frame_grey));
				}
			}
		});
		//点击显示或不显示输入的密码
		iv_show_or_hide.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The first tap sets a hidden password input type, and later taps alternate
				// between that and the visible-password type, with the icon swapped to match.
				if (!isPressed) {
					register_pwd_edt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					iv_show_or_hide.setBackground(getResources().getDrawable(R.drawable.icon_new_shows));
					isPressed = true;
				} else {
					register_pwd_edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					iv_show_or_hide.setBackground(getResources().getDrawable(R.drawable.icon_new_hide));
					isPressed = false;
				}
			}
		});
	}

	@OnClick({ R.id.mtop_center_backBtn,R.id.mTop_title})
	public void onClick(View view) {
		finish();
	}
	
	/**
	 * 获取验证码
	 */
	@OnClick(R.id.bindphone_getcheck)
	public void bindphone_getcheckonClick(View v){
		// Reads the phone number for the handler, and checkPhone reads it again as part of its
		// check.
		phone = register_num_phone_edt.getText().toString().trim();
		boolean boo = checkPhone();
		if(boo){
			if (null == checkUserStatusHandle) {
				// Created on the first valid tap only and reused after that, with the current
				// phone number set before each task starts.
				checkUserStatusHandle = new CheckUserStatusHandle(instance, 2, time);
			}
			checkUserStatusHandle.setPhone(phone);
			new UserStatusTask(OnlineEducationApplication.mApplication.getApplicationContext(), phone).execute(new Handler[] { checkUserStatusHandle });
			isClick = 1;
		}
	}
	
	/**
	 * 下一步
	 */
	@OnClick(R.id.register_btn)
	public void register_btnonClick(View v){
		boolean boo1 = checkPhone();
		// The && evaluates left to right, so the code and password are checked only after the
		// phone passes, and at most one error toast appears.
		if(boo1 && checkYzmAndNewPwd()){
			if (null == myHandler) {
				myHandler = new MyHandler(instance);
			}
			// Without an earlier code request, only a prompt to fetch a code is shown and no
			// request is sent.
			if (isClick == 1) {
				try {
					// The server receives the value from Sha1Utils.sha1Hex and never the raw
					// password text.
					String pwd = Sha1Utils.sha1Hex(newPwd);
					new UserInfoTask2(OnlineEducationApplication.mApplication.getApplicationContext(), phone, pwd, yzm).execute(new Handler[] {myHandler});
				} catch (NoSuchAlgorithmException e) {
					// If the algorithm is missing, only a stack trace is printed: no request goes
					// out and the user sees nothing.
					e.printStackTrace();
				}
			}else {
				Toast.makeText(instance, getString(R.string.click_for_yzm), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 检查用户输入的手机号
	 * @return
	 */
	private boolean checkPhone(){
		boolean boo = true;
		phone = register_num_phone_edt.getText().toString().trim();
		// The number must have exactly 11 digits and begin with 13, 15, 17 or 18. For example,
		// 13812345678 matches, while 14812345678 and 1381234567 do not.
		boolean checkPhone = phone.matches("^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$");//前三位是电话判断
		// An empty entry gets the "not empty" toast, and any other failing entry gets the "wrong
		// format" toast.
		if(phone == null || phone.equals("")){
			boo = false;
			Toast.makeText(instance, getString(R.string.phone_not_empty),
					Toast.LENGTH_LONG).show();
		}else{
			if(!checkPhone){
				boo = false;
				Toast.makeText(instance, getString(R.string.phone_form_wrong),
						Toast.LENGTH_LONG).show();
			}
		}
		return boo;
	}
	
	/**
	 * 检查用户输入的验证码和新密码
	 * @return
	 */
	private boolean checkYzmAndNewPwd(){
		boolean boo = true;
		yzm = idencode_tv.getText().toString().trim();
		newPwd = register_pwd_edt.getText().toString().trim();
		// The password must be 6 to 16 letters or digits, and it may not be only digits or only
		// letters. For example, abc123 passes, but 123456, abcdef and ab1 fail.
		boolean checknewPwd = newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
		// The checks run in the order code, then empty password, then password format, and only
		// the first failure shows a toast.
		if (yzm == null || yzm.equals("")) {
			boo = false;
			Toast.makeText(instance, getString(R.string.yzm_not_empty),
					Toast.LENGTH_LONG).show();
		}else{
			if (newPwd == null || newPwd.equals("")) {
				boo = false;
				Toast.makeText(instance, getString(R.string.setpassword_reming),
						Toast.LENGTH_LONG).show();
			}else{
				if(!checknewPwd){
					boo = false;
					AppUtil.showToastText(instance, getString(R.string.password_form_wrong));
				}	
			}
		}
		return boo;
	}
	
	
	/**
	 * 忘记密码验证码校验返回接口
	 */
	class MyHandler extends ContextHandler {
		public MyHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Cases 100005 and 100048 carry a UserInfo; the failures carry the error's text.
			UserInfo userInfo = msg.obj instanceof UserInfo ? (UserInfo) msg.obj : null;
			// A network error and an exception both show the same generic failure toast.
			switch (msg.what) {
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(instance, getString(R.string.password_request_failed),
						Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, getString(R.string.password_request_failed),
						Toast.LENGTH_SHORT).show();
				break;
			case NetworkConstants.FAILURE:
				// 服务端返回 手机号不存在错误信息
				Toast.makeText(instance, userInfo.getDesc(),
						Toast.LENGTH_LONG).show();
				break;
			// The password counts as changed only when the server code equals the literal
			// "00000000". In that case the screen closes; for any other code, the server's
			// description is shown.
			case 100048:
				// 验证码校验
				if ("00000000".equals(userInfo.getCode())) {
					Toast.makeText(instance, getString(R.string.set_new_good), Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(instance, userInfo.getDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 点击显示或不显示输入的密码
	 */
	boolean isPressed = false;

}
