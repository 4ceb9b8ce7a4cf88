/*
 * Changes the signed-in user's password. On submit it reads the old, new and repeated password
 * fields and checks them in a fixed order: logged in, old not empty, new not empty, new password
 * format, repeat not empty, and repeat equal to new. The first failed check shows a toast and
 * stops there. When all pass, TeacherStringTask sends the user id with the old and new passwords,
 * and MyHandler receives the reply. On success MyHandler stores the new password, both SHA-1
 * hashed and as entered, in the local UserInfo record, then closes the screen.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.c.a.b_2;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.business.task.TeacherStringTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

@SuppressLint("HandlerLeak")
public class UpdatePassWordACT extends BaseACT {
	@ViewInject(R.id.update_old)
	EditText update_old;
	@ViewInject(R.id.update_new)
	EditText update_new;
	@ViewInject(R.id.update_renew)
	EditText update_renew;
	@ViewInject(R.id.btn_feedback_submit)
	TextView btn_feedback_submit;
	@ViewInject(R.id.top_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;
	
	/**
	 * Set on each submit and read again by MyHandler once the server confirms. The saved password
	 * is therefore whatever was submitted last.
	 */
	String newPwd;
	String mHashNewPwd;
	
	private MyHandler mHandle;
	private String newRePwd;
	private String oldPwd;
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_update_password_layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mTop_title.setText(getString(R.string.update_password));
	}

	@OnClick(R.id.btn_feedback_submit)
	public void btn_feedback_submitonClick(View view) {
		/* 判断输入框内容是否为空 和密码是否全为纯数字或字母 */
		oldPwd = update_old.getText().toString().trim();
		newPwd = update_new.getText().toString().trim();
		newRePwd = update_renew.getText().toString().trim();
		// The regex accepts 6 to 16 ASCII letters or digits, with lookaheads that reject strings
		// made only of digits or only of letters. For example, "abc123" passes, while "123456",
		// "abcdef" and "ab12" (too short) fail.
		boolean isValidPwd = newPwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
		
		// A stored UserInfo with a user id of 0 counts as not logged in, the same as having no
		// UserInfo at all.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null
				|| OnlineEducationApplication.mApplication.getUseId() == 0) {
			Toast.makeText(instance, "亲,请先登录", 0).show();
		} else {
			if (oldPwd == null || oldPwd.equals("")) {
				Toast.makeText(instance, "亲,请输入旧密码", 0).show();
			} else if (newPwd == null
					|| newPwd.equals("")) {
				Toast.makeText(instance, "亲,请输入新密码", 0).show();
			}else if(!isValidPwd){
				AppUtil.showToastText(instance, "请输入6-16位字母和数字组合的新密码");
			}else if (newRePwd == null
					|| newRePwd.equals("")) {
				Toast.makeText(instance, "亲,两次输入的密码不一致",
						0).show();
			} else if (newPwd.equals(newRePwd)) {
				if(!isValidPwd){
					AppUtil.showToastText(instance, getString(R.string.input_7_10_pwd));
				}else{
				if (null == mHandle) {
					mHandle = new MyHandler(this, instance);
				}
				// The user id is sent as a decimal string. Both passwords go as the trimmed text
				// the user entered.
				TeacherStringTask str = new TeacherStringTask(instance, OnlineEducationApplication.mApplication.getUseId()+"", oldPwd, newPwd);
				str.execute(mHandle);
				}
			} else {
				Toast.makeText(instance, "亲,两次输入的密码不一致", 0).show();
			}
		}

	}

	@OnClick({ R.id.top_backBtn, R.id.top_title })
	public void onClick(View view) {
		finish();
	}

	class MyHandler extends ContextHandler {
		final UpdatePassWordACT activity;
		public MyHandler(UpdatePassWordACT activity,Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// msg.obj is cast to String before the switch. On FAILURE it carries text that is
			// shown to the user as is.
			String newpass = (String) msg.obj;
			switch (what) {
			case NetworkConstants.EXCEPTION:
				Toast.makeText(instance, instance.getString(R.string.password_request_failed), 0).show();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(instance, newpass, 1).show();
				break;
			case 100047:
				Toast.makeText(instance, "密码修改成功", 0).show();
				// 修改UserInfo表	
				UserInfoLoader userInfoLoader = new UserInfoLoader(UpdatePassWordACT.this);
				// If no user row exists yet, a new UserInfo is created, so the saved record may
				// hold only the password fields.
				UserInfo user = userInfoLoader.getUserInfo();
				if (null == user) {
					user = new UserInfo();
				}
					// If SHA-1 is not available, the exception is only printed, and mHashNewPwd
					// keeps its earlier value, which is null on the first success.
					try {
						mHashNewPwd = Sha1Utils.sha1Hex(newPwd);
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					}
				user.setPassword(mHashNewPwd);
				user.setOriginalpassword(newPwd);
				userInfoLoader.saveUserInfo(user);
				b_2.a(UpdatePassWordACT.this, "event_update_password_click");
				// The activity closes only on a success reply. Every error case leaves the form
				// open so the user can try again.
				finish();
				break;
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(instance, instance.getString(R.string.password_request_failed), 0).show();
				break;
			}
		}
	}
	
}
