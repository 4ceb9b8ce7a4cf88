/*
 * Hosts RegisterLayoutNew and hands it MyHandle, which turns the layout's network results into
 * actions. Code 100008 stores the new user, sets up push and sets the result, then asks the layout
 * to log in. Code 100009 stores the user again, logs in to the chat service, reports the event and
 * finishes. The error codes close the layout's progress dialog, and only FAILURE shows the message
 * it received.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.analytics.event.EventReporter;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.view.RegisterLayoutNew;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RegisterNewACT extends BaseACT {

	@ViewInject(R.id.tv_title_center)
	TextView mtvTitle;

	@ViewInject(R.id.btn_back)
	ImageView mBtnBack;

	@ViewInject(R.id.layout_register)
	RegisterLayoutNew mRegisterLayout;

	/**
	 * Created in initView and handed to the layout, which posts its registration and login results
	 * to it.
	 */
	private MyHandle mHandle;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_register_new);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		mtvTitle.setText("注册");
		mHandle = new MyHandle(this);
		mRegisterLayout.setHandle(mHandle);
	}

	/**
	 * 返回
	 * 
	 * @param view
	 */
	@OnClick({ R.id.btn_back, R.id.tv_title_center })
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
			switch (msg.what) {
			// Registration success keeps the screen open and starts the login; only the login result
			// at 100009 finishes it.
			case 100008:
				UserInfo user = (UserInfo) msg.obj;
				registerSuccess(user);
				mRegisterLayout.login();
				break;
			case NetworkConstants.NETWORKERROR:
				AppUtil.showToastText(instance, getString(R.string.act_login_success));
				mRegisterLayout.dismissProgressDiaog();
				break;
			case NetworkConstants.FAILURE:
				// For FAILURE, msg.obj is cast to the String that is shown as the toast text.
				AppUtil.showToastText(instance, (String) msg.obj);
				mRegisterLayout.dismissProgressDiaog();
				break;
			// An exception only closes the progress dialog and shows no message.
			case NetworkConstants.EXCEPTION:
				mRegisterLayout.dismissProgressDiaog();
				break;
			case 100009:
				loginSuccess((UserInfo) msg.obj);
				break;
			}
		}
	}

	private SharedPreferences sharedPreferences;

	private void initJpush() {
		// When the "click" flag in "otherSetting" is unset, it counts as false and push is
		// stopped. When it is true and a user is present, the user id is set as the alias with
		// null tags, and the callback ignores the outcome.
		sharedPreferences = getSharedPreferences("otherSetting", MODE_PRIVATE);
		Boolean b = sharedPreferences.getBoolean("click", false);
		if (b) {
			if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
				System.out.println("用户不等于空 进入 注册user");
				JPushInterface.setAliasAndTags(getApplicationContext(),
						OnlineEducationApplication.mApplication.getUseId() + "",
						null, new TagAliasCallback() {

							@Override
							public void gotResult(int arg0, String arg1,
									Set<String> arg2) {
							}
						});
			}
		} else {
			JPushInterface.stopPush(OnlineEducationApplication.mApplication);
		}
	}

	/**
	 * 登录成功的回调方法
	 * 
	 * @param user
	 */
	final void loginSuccess(UserInfo user) {
		mRegisterLayout.dismissProgressDiaog();
		new UserInfoLoader(this).saveUser(user);
		OnlineEducationApplication.mApplication.user = user;
		Intent mIntent = new Intent();
		// Uses the user id as user_name when the username is null or empty.
		if (user.getUsername() != null && !"".equals(user.getUsername())) {
			mIntent.putExtra("user_name", user.getUsername());
		} else {
			mIntent.putExtra("user_name", user.getUserid());
		}
		
		// The caller receives result code 200 and user_name. registerSuccess sets the same result
		// before this, and this call replaces it.
		setResult(200, mIntent);
		// loginSociality reads the user id and chat password from OnlineEducationApplication, so
		// it runs after the user has been stored there.
		loginSociality();
		EventReporter.setLoggedIn(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", user.getUsername());
		EventReporter.onEvent(this, "event_login_in_click", map);
		// Only the login path finishes the screen; registerSuccess leaves it open for the login
		// that follows.
		finish();
	}
	
	/**
	 * 注册成功的回调方法
	 * 
	 * @param user
	 */
	final void registerSuccess(UserInfo user) {
		mRegisterLayout.dismissProgressDiaog();
		new UserInfoLoader(this).saveUser(user);
		OnlineEducationApplication.mApplication.user = user;
		// Runs after the user is stored in the application, because initJpush checks getUserInfo
		// before setting the alias.
		initJpush();
		Intent mIntent = new Intent();
		if (user.getUsername() != null && !"".equals(user.getUsername())) {
			mIntent.putExtra("user_name", user.getUsername());
		} else {
			mIntent.putExtra("user_name", user.getUserid());
		}
		setResult(200, mIntent);
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", user.getUsername());
		EventReporter.onEvent(this, "event_register_click", map);
	}

	private void loginSociality() {
		// The chat login reports through EMCallBack. onSuccess moves to the UI thread with
		// runOnUiThread before loading local groups and conversations, and onError only prints a
		// message.
		EMChatManager
				.getInstance()
				.login(
						OnlineEducationApplication.mApplication.getUseId()
								+ "",
						OnlineEducationApplication.mApplication.getUserInfo()
								.getEmchatpasswd(), new EMCallBack() {// 回调

							@Override
							public void onSuccess() {

								RegisterNewACT.this.runOnUiThread(new Runnable() {
									public void run() {
										// 加载所有本地群和会话
										EMGroupManager.getInstance()
												.loadAllGroups();
										EMChatManager.getInstance()
												.loadAllConversations();

										System.out.println("登陆聊天服务器成功！");
									}
								});
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int code, String message) {
								// 登陆失败
								System.out.println("登陆聊天服务器失败！");
							}
						});
	}
}
