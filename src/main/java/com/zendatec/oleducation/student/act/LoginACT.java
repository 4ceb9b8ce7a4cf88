/*
 * Hosts the login form. onCreate sets the title and gives LoginLayoutNew a MyHandle. MyHandle
 * closes the progress dialog before acting on any result code. Code 100009 with a user goes to
 * loginSuccess; the network-error code shows a fixed toast, and the failure code shows the message
 * text.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.view.LoginLayoutNew;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

/**
 * 登录界面. LoginLayoutNew runs the login request and reports through MyHandle; on success the
 * user is saved, signed in to chat and the caller gets result 200 with "user_name".
 */
public class LoginACT extends BaseACT {

	@ViewInject(R.id.tv_title_center)
	TextView mtvTitle;

	@ViewInject(R.id.btn_back)
	ImageView mBtnBack;

	@ViewInject(R.id.layout_login_new)
	LoginLayoutNew mLoginLayout;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_login_new);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText("登录");
		// MyHandle is an inner class, so it reaches mLoginLayout, instance and loginSuccess
		// through this activity.
		mLoginLayout.setHandle(new MyHandle(this));
	}

	@OnClick(R.id.btn_back)
	public void onBackListener(View view) {
		finish();
	}

	@SuppressLint("HandlerLeak")
	public class MyHandle extends ContextHandler {

		public MyHandle(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mLoginLayout.dismissProgressDiaog();
			switch (msg.what) {
			case 100009:
				// A success code with no user object is ignored: the dialog closes but the screen
				// stays open.
				if (msg.obj != null) {
					loginSuccess((UserInfo) msg.obj);
				}
				break;
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(instance, getString(R.string.network_error));
				break;
			case NetworkConstants.FAILURE:
				AppUtil.showToastText(instance, (String) msg.obj);
				break;
			}
		}
	}

	final void loginSuccess(UserInfo user) {
		// The user is saved and set on the application before setResult and finish, so both are in
		// place when the caller resumes.
		new UserInfoLoader(this).saveUser(user);
		OnlineEducationApplication.mApplication.user = user;
		Intent mIntent = new Intent();
		// A non-empty username is used when present; otherwise the numeric user id is sent as
		// text, so id 42 gives "42".
		if (user.getUsername() != null && !"".equals(user.getUsername())) {
			mIntent.putExtra("user_name", user.getUsername());
		} else {
			mIntent.putExtra("user_name", user.getUserid() + "");
		}
		setResult(200, mIntent);
		// The chat login runs on its own: finish() below does not wait for it. Only onSuccess
		// acts, loading groups and conversations; onError and onProgress do nothing.
		EMChatManager.getInstance().login(user.getUserid() + "", user.getEmchatpasswd(),
				new EMCallBack() {
					@Override
					public void onSuccess() {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					@Override
					public void onError(int code, String message) {
					}
				});
		finish();
	}
}
