/*
 * Shows the student's account card and a menu of shortcut entries, and keeps the card in step with
 * the user profile. Each onResume calls setUI, which starts a UserInfoTask when the application
 * holds user info. The task's results come back as messages to the GetUserInformation handler; on
 * success it shows the profile, stores it as the application's user and saves it through
 * UserInfoLoader. Results from the login and settings screens arrive in onActivityResult and
 * switch the card between its signed-in and failed views. Once registerBoradcastReceiver has been
 * called, an ICON_ACTION broadcast also reruns setUI.
 */
package com.zendatec.oleducation.student.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.NativeAdActivity;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CoursewareHistoryACT;
import com.zendatec.oleducation.student.act.DownLoadACT;
import com.zendatec.oleducation.student.act.LoginACT;
import com.zendatec.oleducation.student.act.MyFavoritesACT;
import com.zendatec.oleducation.student.act.MyQuestionACT;
import com.zendatec.oleducation.student.act.SettingACT;
import com.zendatec.oleducation.student.base.AbstractLevelFragment;
import com.zendatec.oleducation.student.business.task.UserInfoTask;
import com.zendatec.oleducation.student.common.view.MyAccountViewNew;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;

/**
 * 个人信息界面
 */
public class MyInformationFragment extends AbstractLevelFragment {

	@ViewInject(R.id.my_main_question_tv)
	public TextView mmy_main_question_tv;
	@ViewInject(R.id.my_main_courseware_tv)
	public TextView mmy_main_courseware_tv;
	@ViewInject(R.id.my_main_collent_tv)
	public TextView mTvCollent;
	@ViewInject(R.id.my_main_download_tv)
	public TextView mTvDownload;
	@ViewInject(R.id.my2_account_view)
	public MyAccountViewNew myAccountView;
	@ViewInject(R.id.top2_backBtn)
	public ImageView mtop2_backBtn;
	@ViewInject(R.id.top2_center_title)
	public TextView mtop_center_title;
	@ViewInject(R.id.top2_center_setting)
	public ImageButton mtop_center_setting;
	@ViewInject(R.id.my_main_promotion_tv)
	public TextView my_main_promotion_tv;

	private GetUserInformation getUserInformation;
	UserInfo MyUserInfo;
	/**
	 * Reruns setUI for ICON_ACTION broadcasts, which it only receives after
	 * registerBoradcastReceiver has registered it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ICON_ACTION")) {
				// 处理收到的广播
				setUI();
			}

		}
	};
	private String userName;
	/**
	 * Request code for login screens started from this fragment, both by the question entry and by
	 * the account view; onActivityResult acts on it only when the result code is
	 * REQUEST_CODE_SUCCESS.
	 */
	public static final int REQUEST_CODE_MY = 1000;
	public static final int REQUEST_CODE_SUCCESS = 200;
	int i = 0;
	SettingACT set = new SettingACT();

	/**
	 * 跳转到问答列表界面
	 */
	@OnClick(R.id.my_main_question_tv)
	public void questionOnClick(View v) {
		// A missing user info object or a user id of 0 both count as signed out, so the student
		// goes to login first and comes back through onActivityResult with REQUEST_CODE_MY.
		if (OnlineEducationApplication.mApplication.getUserInfo() == null
				|| OnlineEducationApplication.mApplication.getUseId() == 0) {
			Intent intent = new Intent(getActivity(), LoginACT.class);
			startActivityForResult(intent, REQUEST_CODE_MY);
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), MyQuestionACT.class);
			startActivity(intent);
		}
	}

	/**
	 * 跳转到一对一课件界面
	 */
	@OnClick(R.id.my_main_courseware_tv)
	public void coursewareOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), CoursewareHistoryACT.class);
		startActivity(intent);
	}

	/**
	 * 跳转到收藏课程界面
	 */
	@OnClick(R.id.my_main_collent_tv)
	public void collectOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), MyFavoritesACT.class);
		startActivity(intent);
	}

	/**
	 * 跳转到下载课程界面
	 */
	@OnClick(R.id.my_main_download_tv)
	public void downloadOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), DownLoadACT.class);
		startActivity(intent);
	}


	@OnClick(R.id.my_main_promotion_tv)
	public void promotionOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), NativeAdActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转到系统设置界面
	 */
	@OnClick(R.id.top2_center_setting)
	public void settingOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SettingACT.class);
		// Request code 1; onActivityResult reacts only when the settings screen also returns
		// result code 1.
		startActivityForResult(intent,1);
	}

	@Override
	@SuppressLint("InflateParams")
	protected View initView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.frg_my_main, null);
	}

	@Override
	protected void initView(View view) {
		// The promotion entry is shown only when the application flag is set; otherwise it keeps
		// the visibility the layout gives it.
		if(OnlineEducationApplication.mApplication.ShowAdOrNot){
			my_main_promotion_tv.setVisibility(View.VISIBLE);
		}
		mtop2_backBtn.setVisibility(View.GONE);
		mtop_center_setting.setVisibility(View.VISIBLE);
		mtop_center_title.setText(getString(R.string.my_title));
	}

	/**
	 * Registers on the application object, not the activity, with a filter that passes only
	 * ICON_ACTION.
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("ICON_ACTION");
		// 注册广播
		OnlineEducationApplication.mApplication.registerReceiver(
				mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Intents requested by the account view are started with REQUEST_CODE_MY, so their results
		// follow the same login path in onActivityResult.
		myAccountView.initData( new MyAccountViewNew.OnSkipListener() {

			 @Override public void skip(Intent intent) {
			 startActivityForResult(intent, REQUEST_CODE_MY);
			 }
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CODE_MY
				&& resultCode == REQUEST_CODE_SUCCESS) {

			// A successful login shows the application's current user object; the returned user
			// name is only stored in userName.
			userName = intent.getStringExtra("user_name");
			myAccountView
					.setSucceddView(OnlineEducationApplication.mApplication.user);
		} else if (requestCode == 1 && resultCode == 1) {
			// After settings returns code 1, a null application user means signed out and gets the
			// failed view. Otherwise the card shows MyUserInfo, the last profile fetched by the
			// handler, which is still the blank object from setUI if no fetch has succeeded.
			if (OnlineEducationApplication.mApplication.user == null) {
				myAccountView.setFailedView();
			} else {
				myAccountView.setSucceddView(MyUserInfo);
			}
		}
	}

	@Override
	protected void release() {
	}

	@Override
	public void onResume() {
		super.onResume();
		setUI();
	}

	public void setUI() {
		// Starts as an empty UserInfo so that onActivityResult has a non-null object to show
		// before any fetch completes; the handler replaces it on success.
		if (MyUserInfo == null) {
			MyUserInfo = new UserInfo();
		}
		// One handler is created per fragment and reused on every resume.
		if (getUserInformation == null) {
			getUserInformation = new GetUserInformation(getActivity());
		}

		// Fetches only when the application has user info, using the application's user id. The
		// outcome arrives as messages on getUserInformation.
		if (OnlineEducationApplication.mApplication.getUserInfo() != null) {
			UserInfoTask task = new UserInfoTask(
					OnlineEducationApplication.mApplication
							.getApplicationContext(),
					OnlineEducationApplication.mApplication.getUseId());
			task.execute(new Handler[] { getUserInformation });
		}
		// This check is independent of the fetch: with no application user the card shows the
		// failed view at once, and a later successful fetch switches it to the signed-in view.
		if (OnlineEducationApplication.mApplication.user == null) {
			myAccountView.setFailedView();
		}

	}

	class GetUserInformation extends ContextHandler {

		public GetUserInformation(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// FAILURE has no break, so it shows its toast and then falls into EXCEPTION, which
			// shows the same toast a second time.
			case NetworkConstants.FAILURE:
				Toast.makeText(getActivity(), "其他错误", Toast.LENGTH_LONG)
						.show();
				// 继续执行下一分支
			case NetworkConstants.EXCEPTION:// 其他错误
				Toast.makeText(getActivity(), "其他错误", Toast.LENGTH_LONG)
						.show();
				break;
			// Handled as the success case, with msg.obj cast to the fetched UserInfo.
			case 100030:// 获取个人信息成功
				MyUserInfo = (UserInfo) msg.obj;
				if (OnlineEducationApplication.mApplication.getUserInfo() == null) {
					myAccountView.setFailedView();
				} else {
					// A non-empty local original password is copied onto the fetched profile. For
					// example, a local value "abc" replaces the profile's value, while an empty
					// local value leaves the profile's own value in place.
					String originalpassword = OnlineEducationApplication.mApplication.getUserInfo()
							.getOriginalpassword();
					if (!TextUtils.isEmpty(originalpassword)) {
						MyUserInfo.setOriginalpassword(originalpassword);
					}
					myAccountView.setSucceddView(MyUserInfo);
					// Making it the application's user lets the checks in setUI and
					// onActivityResult treat the student as signed in; it is then persisted
					// through UserInfoLoader.
					OnlineEducationApplication.mApplication.user = MyUserInfo;
					UserInfoLoader userInfoLoad = new UserInfoLoader(
							getActivity());
					userInfoLoad.saveUserInfo(MyUserInfo);
				}

				break;
			default:
				break;
			}

		}
	}
}
