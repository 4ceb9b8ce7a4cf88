/*
 * Lets a user set a new password after verifying their phone. Tapping the code button checks the
 * phone, runs UserStatusTask with a CheckUserStatusHandle that holds the VerifyCodeTimer and the
 * phone, and sets isClick to 1. Submitting checks the phone again, then the code and the new
 * password. Only if isClick is 1 does it hash the password with SHA-1 and send phone, hash and
 * code through UserInfoTask2, whose reply GetBackPasswordHandler reports. The checkbox switches
 * the password field between visible and hidden.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.UserInfoTask2;
import com.zendatec.oleducation.student.business.task.UserStatusTask;
import com.zendatec.oleducation.student.handler.CheckUserStatusHandle;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

/**
 * 修改密码界面
 * 
 */
@SuppressLint("HandlerLeak")
public class GetBackPasswordACT extends BaseACT {

	@ViewInject(R.id.register_num_phone_edt)
	EditText register_num_phone_edt;
	@ViewInject(R.id.bindphone_getcheck)
	TextView bindphone_getcheck;
	@ViewInject(R.id.idencode_tv)
	EditText idencode_tv;
	@ViewInject(R.id.register_pwd_edt)
	EditText register_pwd_edt;
	@ViewInject(R.id.shouPwd_radio)
	CheckBox shouPwd_radio;

	@ViewInject(R.id.register_btn)
	Button register_btn;
	@ViewInject(R.id.top_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;

	/**
	 * Filled by checkPhone and checkYzmAndNewPwd from the trimmed inputs, so they hold the last
	 * checked text.
	 */
	private String phone;
	private String yzm;
	private String newPwd;
	private VerifyCodeTimer time;
	/**
	 * Becomes 1 after the first valid code request and is never reset, so submitting is allowed
	 * once any code has been requested on this screen.
	 */
	private int isClick = 0;
	private CheckUserStatusHandle checkUserStatusHandle;
	private GetBackPasswordHandler myHandler;

	private boolean checkPhone() {
		boolean isPhoneOk = false;
		phone = register_num_phone_edt.getText().toString().trim();
		// Accepts 11 digits starting with 13, 15, 17 or 18. For example, 13800138000 passes, while
		// 14800138000 and 1380013800 fail. An empty phone gets the not-empty message because that
		// branch is tested first.
		boolean s = phone
				.matches("^(13[0-9]|15[0-9]|18[0-9]|17[0-9])\\d{8}$");
		if (phone == null || phone.equals("")) {
			Toast.makeText(instance, getString(R.string.phone_number_not_null), Toast.LENGTH_LONG).show();
			isPhoneOk = false;
		} else {
			if (!s) {
				Toast.makeText(instance, getString(R.string.phone_number_ill_formatted), Toast.LENGTH_LONG).show();
				isPhoneOk = false;
			} else {
				isPhoneOk = true;
			}
		}
		return isPhoneOk;
	}

	private boolean checkYzmAndNewPwd() {
		boolean isOk = true;
		yzm = idencode_tv.getText().toString().trim();
		newPwd = register_pwd_edt.getText().toString().trim();
		// Requires 6 to 16 letters or digits with at least one of each kind. For example, abc123
		// passes; 123456 and abcdef fail, and ab12 fails for length.
		boolean regex = newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

		// Checks run in order: code present, then password present, then password format. Only the
		// first problem is reported.
		if (yzm == null || yzm.equals("")) {
			Toast.makeText(instance, getString(R.string.verticode_not_null), Toast.LENGTH_LONG).show();
			isOk = false;
		} else {
			if (newPwd == null || newPwd.equals("")) {
				Toast.makeText(instance, getString(R.string.psw_not_null), Toast.LENGTH_LONG).show();
				isOk = false;
			} else {
				if (!regex) {
					AppUtil.showToastText(instance, getString(R.string.new_psw_ill_formatted));
					isOk = false;
				}
			}
		}
		return isOk;
	}

	private void initView() {
		mTop_title.setText(getString(R.string.change_password));
		// Counts down 60 seconds in 1-second ticks on the code button. It is handed to
		// CheckUserStatusHandle rather than started here.
		time = new VerifyCodeTimer(60 * 1000, 1000, bindphone_getcheck);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_getbackpsw);
	}

	@OnClick(R.id.bindphone_getcheck)
	public void bindphone_getcheckonClick(View v) {
		if (checkPhone()) {
			if (checkUserStatusHandle == null) {
				// The 2 is passed as given. The handler is made once, and later taps only refresh
				// its phone.
				checkUserStatusHandle = new CheckUserStatusHandle(instance, 2, time);
			}
			checkUserStatusHandle.setPhone(phone);
			UserStatusTask task = new UserStatusTask(
					OnlineEducationApplication.mApplication
							.getApplicationContext(), phone);
			task.execute(new Handler[] { checkUserStatusHandle });
			isClick = 1;
		}
	}

	@OnClick({ R.id.top_backBtn, R.id.top_title })
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * 提交所需要新修改的密码
	 * 
	 */
	@OnClick(R.id.register_btn)
	public void register_btnonClick(View v) {
		// checkPhone runs first and short-circuits, so a bad phone shows only its own message.
		if (checkPhone() && checkYzmAndNewPwd()) {
			if (myHandler == null) {
				myHandler = new GetBackPasswordHandler(GetBackPasswordACT.this, instance);
			}
			String sha1 = null;
			// If no code has been requested yet, nothing is sent and the user is asked to get a
			// code first.
			if (isClick == 1) {
				try {
					// Only the SHA-1 hex digest of the new password is sent. If the algorithm is
					// missing, the stack trace is printed and no request is made.
					sha1 = Sha1Utils.sha1Hex(newPwd);
					UserInfoTask2 task = new UserInfoTask2(
							OnlineEducationApplication.mApplication
									.getApplicationContext(), phone, sha1,
							yzm);
					task.execute(new Handler[] { myHandler });
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(instance, getString(R.string.getverticode), Toast.LENGTH_SHORT).show();
			}

		}

	}

	@OnClick(R.id.shouPwd_radio)
	public void shouPwd_radioonClick(View v) {
		// 此处根据shouPwd_radio的选择状态判断，密码是否可见
		if (shouPwd_radio.isChecked()) {
			// The visible mode sets only the visible-password variation. Unchecking restores the
			// text class combined with the password variation.
			register_pwd_edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else if (shouPwd_radio.isChecked() != true) {
			register_pwd_edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

	}
}
