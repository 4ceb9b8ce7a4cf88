/*
 * Validates the phone and password fields, runs LoginTask with the activity's handler, and acts on
 * the reply according to its what code. The trimmed phone and password are held in fields from the
 * click until the reply arrives, because loginSuccess still needs them after the task ends. The
 * loading dialog is shown just before the task starts and dismissed first thing for every reply. A
 * successful reply goes to loginSuccess, which stores the user, starts the chat sign-in and then
 * either returns a result or opens the teacher home.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.task.LoginTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师登录: phone and password against /teachservices/login.json. On success the user and the
 * password are stored (the launcher signs in with them next time), chat is signed in, and the
 * teacher home opens. Opened for a result (OnlineDetailACT), it returns RESULT_OK instead.
 */
public class LoginACT extends BaseACT {

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.et_login_phone)
	EditText metPhone;

	@ViewInject(R.id.et_login_password)
	EditText metPassword;

	/**
	 * Created once in onCreate, so it exists before any click can reach the login branch.
	 */
	LoadingDialog mProgressDialog;

	/**
	 * The trimmed text from the last login click; loginSuccess stores this value, not whatever the
	 * field holds when the reply comes back.
	 */
	private String mPassword;

	private String mPhone;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_teacher_login);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.teacher_login_title);
		mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
	}

	@OnClick({ R.id.top_back_Btn, R.id.btn_login, R.id.tv_register, R.id.tv_forget_password })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_Btn:
			finish();
			break;
		case R.id.btn_login:
			// Both values are trimmed, so a password typed with leading or trailing spaces is sent
			// and stored without them.
			mPhone = metPhone.getText().toString().trim();
			mPassword = metPassword.getText().toString().trim();
			if (TextUtils.isEmpty(mPhone)) {
				AppUtil.showToastResId(instance, R.string.input_phone_reminder);
				return;
			}
			if (TextUtils.isEmpty(mPassword)) {
				AppUtil.showToastResId(instance, R.string.input_password_reminder);
				return;
			}
			mProgressDialog.show();
			new LoginTask(instance, mPhone, mPassword).execute(handler);
			break;
		case R.id.tv_register:
			AppUtil.startActivityWithExtras(instance, TeacherRegisterACT.class, null);
			break;
		case R.id.tv_forget_password:
			AppUtil.startActivityWithExtras(instance, FindbackPassWordACT.class, null);
			break;
		}
	}

	/**
	 * The dialog is dismissed before the code is read, so every outcome closes it. 30005 carries
	 * the UserInfo and 100005 carries the text to show. Any other code, unknown ones included,
	 * gives the generic login_failed toast.
	 */
	private final ContextHandler handler = new ContextHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mProgressDialog.dismiss();
			switch (msg.what) {
			case 30005:
				loginSuccess((UserInfo) msg.obj);
				break;
			case 100003:
				AppUtil.showToastResId(instance, R.string.no_network);
				break;
			case 100005:
				AppUtil.showToastText(instance, (String) msg.obj);
				break;
			default:
				AppUtil.showToastResId(instance, R.string.login_failed);
				break;
			}
		}
	};

	/**
	 * The reply's phone is replaced by the typed one only when it is empty. The password always
	 * comes from the click, because it is not taken from the reply.
	 */
	final void loginSuccess(UserInfo user) {
		if (TextUtils.isEmpty(user.getPhone())) {
			user.setPhone(mPhone);
		}
		user.setPassword(mPassword);
		new UserInfoLoader(this).saveUserInfo(user);
		// The application-wide user is set here, so the teacher home sees a signed-in teacher as
		// soon as it opens.
		OnlineEducationApplication.mApplication.user = user;
		// The chat login runs in the background and the screen does not wait for it: conversations
		// load only after it succeeds, and a chat error is ignored.
		EMChatManager.getInstance().login(String.valueOf(user.getUserid()), user.getEmchatpasswd(),
				new EMCallBack() {
					@Override
					public void onSuccess() {
						EMChatManager.getInstance().loadAllConversations();
					}

					@Override
					public void onError(int code, String message) {
					}

					@Override
					public void onProgress(int progress, String status) {
					}
				});
		// getCallingActivity is non-null only when this screen was started for a result. In that
		// case the caller receives RESULT_OK and no new screen opens.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK);
		} else {
			Map<String, Object> extras = new HashMap<String, Object>();
			extras.put("userInfo", user);
			AppUtil.startActivityWithExtras(instance, TeacherMainACT.class, extras);
		}
		finish();
	}
}
