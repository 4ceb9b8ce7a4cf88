/*
 * Provides a phone-number login form. It checks the typed number and password, shows a progress
 * dialog and passes both the SHA-1 hex digest and the trimmed plain password to a LoginTask, whose
 * result goes to the MyHandle supplied through setHandle. Nothing in this class closes the dialog,
 * so callers use dismissProgressDiaog for that. The forgot-password link opens
 * GetBackPasswordNewACT.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.GetBackPasswordNewACT;
import com.zendatec.oleducation.student.act.LoginACT.MyHandle;
import com.zendatec.oleducation.student.business.task.LoginTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.PhoneNumberValidator;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

/**
 *  本控件为手机登陆布局，包括了用户账号、密码、登陆、忘记密码
 *
 */
@SuppressLint("NewApi")
public class LoginLayoutNew extends LinearLayout {
	
	private Context mContext;
	
	/**
	 * Passed unchanged to LoginTask.execute, so setHandle must be called before the login button
	 * is pressed.
	 */
	private MyHandle mHandle;
	
	/**
	 * Created on first use and then reused, so repeated attempts show the same dialog.
	 */
	private MyProgressBarDialog progressDialog;
	
	//登录组
	@ViewInject(R.id.layout_login)
	LinearLayout layoutLogin;
	@ViewInject(R.id.et_login_phone)
	EditText etLoginPhone;
	@ViewInject(R.id.et_login_pwd)
	EditText etLoginPwd;
	@ViewInject(R.id.btn_login)
	Button btnLogin;
	@ViewInject(R.id.forgot_password_tv)
	TextView forgot_password_tv;

	public LoginLayoutNew(Context context) {
		super(context);
		initView(context);
	}
	
	public LoginLayoutNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@SuppressLint("NewApi")
	public LoginLayoutNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * 验证手机号
	 * @param num 手机号码
	 */
	private boolean checkPhoneNum(String num){
		boolean boo = false;
		if(TextUtils.isEmpty(num)){
			AppUtil.showToastText(mContext, mContext.getString(R.string.txt_please_input_phone_num));
		}else if(!new PhoneNumberValidator(num).isValid()){
			AppUtil.showToastText(mContext, mContext.getString(R.string.txt_error_invalid_phone_num));
		}else{
			boo = true;
		}
		return boo;
	}
	
	/**
	 * Any non-empty value passes, and no length or character rule is applied here.
	 */
	private boolean checkPwd(String pwd){
		boolean boo=false;
		if (TextUtils.isEmpty(pwd)) {
			AppUtil.showToastText(mContext, mContext.getString(R.string.txt_please_input_login_pwd));
		}else{
				boo=true;
		}
		return boo;
	}

	@SuppressLint("NewApi")
	private void initView(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.phone_login_layout_new, this);
		ViewUtils.inject(this, view);
		
		// Underlines the link text; setFlags replaces the paint's existing flags rather than
		// adding to them.
		forgot_password_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * The number is checked first, so an invalid number stops the attempt before the password is
	 * read and only one toast appears. Both inputs are trimmed before use.
	 */
	private void login() {
		String phoneNum = etLoginPhone.getText().toString().trim();
		if(checkPhoneNum(phoneNum)){
			String pwd = etLoginPwd.getText().toString().trim();
			if (checkPwd(pwd)) {
				showProgressDialog();
				try {
					// The digest goes into its own variable, so pwd keeps the trimmed plain text
					// that is passed as the fourth argument.
					String sha1_pwd = Sha1Utils.sha1Hex(pwd);

					// The task gets the application context instead of this view's context.
					LoginTask task = new LoginTask(OnlineEducationApplication.
							mApplication.getApplicationContext(),
							phoneNum,sha1_pwd,pwd);
					task.execute(mHandle);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	private void showProgressDialog(){
		if(progressDialog==null){
			progressDialog=new MyProgressBarDialog(mContext);
		}
		progressDialog.show();
	}
	
	public void dismissProgressDiaog(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	
	@OnClick(R.id.forgot_password_tv)
	public void forgot_password_tv_onClick(View view){
		Intent intent = new Intent(mContext,GetBackPasswordNewACT.class);
		mContext.startActivity(intent);
		
	}
	
	@OnClick(R.id.btn_login)
	public void login_btn_onClick(View view) {
		// Only the login button id is bound here, so the default branch is never taken.
		switch (view.getId()) {
		case R.id.btn_login:
			login();
			break;
		default:
			break;
		}
	}
	
	public void setHandle(MyHandle handle){
		this.mHandle=handle;
	}

}
