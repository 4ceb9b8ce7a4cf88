/*
 * Lets a logged-in user change their password. result() reads the old, new and confirmation
 * fields, checks that a user is logged in, and checks that the fields are filled, well-formed and
 * matching. It then starts a TeacherStringTask with the user id and both passwords and hands it
 * the MyHandler. MyHandler gets the task's outcome as a code in msg.what and optional text in
 * msg.obj. On success it reads newPwd back from the activity, hashes it with SHA-1, stores both
 * forms in the locally saved user info, and closes the screen.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.stats.agent.EventReporter;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.task.TeacherStringTask;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.security.Sha1Utils;

import java.security.NoSuchAlgorithmException;

@SuppressLint("HandlerLeak")
public class UpdatePassWordACT extends BaseACT {

	@ViewInject(R.id.user_top_title)
	TextView mTop_title;
	@ViewInject(R.id.user_center_backBtn)
	ImageView mtop_center_backBtn;

	@ViewInject(R.id.update_old)
	EditText update_old;

	@ViewInject(R.id.update_new)
	EditText update_new;

	@ViewInject(R.id.update_renew)
	EditText update_renew;

	@ViewInject(R.id.btn_feedback_submit)
	TextView btn_feedback_submit;

	/**
	 * Built lazily on the first valid submit and reused for later submits.
	 */
	private MyHandler mHandle;

	private String oldPwd;
	/**
	 * Kept as a field because MyHandler reads it after the task finishes, so it always holds the
	 * value from the most recent submit.
	 */
	String newPwd;
	private String newRePwd;
	/**
	 * Written only in the success branch of MyHandler.
	 */
	String mHashNewPwd;
	@Override
	public void addCurrentLayout() {

		setContentView(R.layout.updatepassword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mTop_title.setText(getString(R.string.title_update));
	}

	@OnClick(R.id.btn_feedback_submit)
	public void btn_feedback_submitonClick(View view){
		result();
	}
	@OnClick({R.id.user_center_backBtn,R.id.user_top_title})
	public void onClick(View v) {
		finish();
	}

	private void result() {

		oldPwd = update_old.getText().toString().trim();
		newPwd = update_new.getText().toString().trim();
		newRePwd = update_renew.getText().toString().trim();

		// 输入6-16位由字母和数字组合的密码
		String passWord = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
		boolean result = newPwd.matches(passWord);
		// A null user info or a user id of 0 counts as not logged in and skips all field checks.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null
				&& OnlineEducationApplication.mApplication.getUseId() != 0){
			if (oldPwd == null || oldPwd.equals("")) {
				Toast.makeText(instance, "亲,请输入旧密码", Toast.LENGTH_SHORT).show();
				return;

			} else if (newPwd == null || newPwd.equals("")) {
				Toast.makeText(instance, "亲,请输入新密码", Toast.LENGTH_SHORT).show();
				return;
			} else if (!result){
				AppUtil.showToastText(instance, "请输入6-16位字母和数字组合的新密码");
			} else if (newRePwd == null || newRePwd.equals("") || !newPwd.equals(newRePwd)) {
				Toast.makeText(instance, "亲,两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			} else if (!result) {
				AppUtil.showToastText(instance, getString(R.string.txt_register_password_format));
				return;
			} else {
				if (mHandle == null) {
					// 只创建一次

					mHandle = new MyHandler(this, instance);
				}
				// The numeric user id is sent as a string by concatenating it with "".
				TeacherStringTask mTask = new TeacherStringTask(instance,
						OnlineEducationApplication.mApplication.getUseId()+ "",oldPwd,newPwd);
				// The handler is passed as the single element of the task's Handler varargs.
				mTask.execute(new Handler[] { mHandle });
			}
		}else{
			Toast.makeText(instance, "亲,请先登录", Toast.LENGTH_SHORT).show();
		}

		
	}

	/**
	 * A static nested class that holds the activity explicitly instead of capturing it implicitly.
	 */
	static class MyHandler extends ContextHandler {

		final UpdatePassWordACT act;

		public MyHandler(UpdatePassWordACT act, Context context) {
			super(context);
			this.act = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int retCode = msg.what;
			String message = (String) msg.obj;

			switch (retCode) {
			// 密码修改成功
			case 100047:
				Toast.makeText(act.instance, "密码修改成功", Toast.LENGTH_SHORT).show();
				// Loads the stored user record, overwrites its password fields and saves it back,
				// so the local copy matches the new password.
				UserInfoLoader loader = new UserInfoLoader(act);
				UserInfo info = loader.loadUserInfo();
				try {
					// If SHA-1 is unavailable, the stack trace is printed and whatever mHashNewPwd
					// already held is what gets saved.
					act.mHashNewPwd =	Sha1Utils.sha1Hex(act.newPwd);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				info.setPassword(act.mHashNewPwd);
				info.setOriginalpassword(act.newPwd);
				loader.saveUserInfo(info);
				
				// The analytics event is reported only after the change has succeeded.
				EventReporter.reportEvent(act, "event_update_password_click");
				act.finish();
				break;
			// Codes 100006 and 100003 both show the same need_again message.
			case 100006:
			case 100003:
				Toast.makeText(act.instance, act.getString(R.string.need_again),
						Toast.LENGTH_SHORT).show();
				break;
			// This code shows the task's own text from msg.obj; any code not listed shows nothing
			// beyond what ContextHandler does.
			case 100005:
				Toast.makeText(act.instance, message, Toast.LENGTH_LONG).show();
				break;

			}
		}
	}

}
