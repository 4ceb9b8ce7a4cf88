/*
 * Shows three on/off settings, wifi, phone and push, backed by booleans in the otherSetting
 * preferences and drawn with an open or closed image. initData loads the stored values and sets
 * the images. Each click flips the in-memory flag, swaps the image and commits the new value. The
 * push toggle also stores a userclick flag, then resumes or stops JPush according to the value it
 * just saved.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.view.HighlightRelativeLayout;

public class OtherSettingACT extends BaseACT {
	private boolean wifistate = false;
	private boolean phonestate = false;
	private boolean pushstate = false;
	private SharedPreferences sharedPreferences;
	private Editor editor;
	private Boolean push;
	@ViewInject(R.id.right_actionbar)
	TextView mTop_title;
	@ViewInject(R.id.top_center_back_btn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.layout_WIFI)
	HighlightRelativeLayout mlayout_WIFI;
	@ViewInject(R.id.iv_wifi)
	ImageView mivwifi;
	@ViewInject(R.id.iv_phone)
	ImageView mivphone;
	@ViewInject(R.id.layout_Phone)
	HighlightRelativeLayout mlayout_Phone;
	@ViewInject(R.id.layout_push)
	HighlightRelativeLayout mlayout_push;
	@ViewInject(R.id.iv_push)
	ImageView mpush;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_other_setting);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	private void initData() {
		sharedPreferences = getSharedPreferences("otherSetting",
				Context.MODE_PRIVATE);
		// Keys that were never written fall back to their defaults: wifi on, phone off and push
		// off.
		wifistate = sharedPreferences.getBoolean("wifi", true);
		phonestate = sharedPreferences.getBoolean("phone", false);
		pushstate = sharedPreferences.getBoolean("click", false);
		if (wifistate) {
			mivwifi.setImageResource(R.drawable.user_open);// 打开状态
		} else {
			mivwifi.setImageResource(R.drawable.user_close);// 关闭状态
		}
		if (phonestate) {
			mivphone.setImageResource(R.drawable.user_open);// 打开状态
		} else {
			mivphone.setImageResource(R.drawable.user_close);// 关闭状态
		}

		if (pushstate) {
			mpush.setImageResource(R.drawable.user_open);// 打开状态
		} else {
			mpush.setImageResource(R.drawable.user_close);// 关闭状态
		}
	}

	private void initView() {
		mTop_title.setText(getString(R.string.user_other));
	}

	@OnClick({ R.id.layout_WIFI, R.id.iv_wifi })
	public void updateOnClick(View view) {
		
		// Each click takes a fresh editor, and commit writes synchronously before the method
		// returns.
		editor = sharedPreferences.edit();
		if (wifistate) {
			wifistate = false;
			mivwifi.setImageResource(R.drawable.user_close);
			editor.putBoolean("wifi", false);
		} else {
			wifistate = true;
			mivwifi.setImageResource(R.drawable.user_open);
			editor.putBoolean("wifi", true);
		}
		editor.commit();
	}

	/**
	 * The same id is listed twice, so only the phone layout is bound; unlike wifi, a click on the
	 * image alone is not handled here.
	 */
	@OnClick({ R.id.layout_Phone, R.id.layout_Phone })
	public void updateOnClick2(View view) {
		editor = sharedPreferences.edit();
		if (phonestate) {
			phonestate = false;
			mivphone.setImageResource(R.drawable.user_close);
			editor.putBoolean("phone", false);
		} else {
			phonestate = true;
			mivphone.setImageResource(R.drawable.user_open);
			editor.putBoolean("phone", true);
		}
		editor.commit();
	}

	@OnClick({ R.id.layout_push, R.id.layout_push })
	public void updateOnClick3(View view) {
		editor = sharedPreferences.edit();
		// userclick is set to true on every push toggle and is never reset in this class.
		editor.putBoolean("userclick", true);
		if (!pushstate) {
			pushstate = true;
			mpush.setImageResource(R.drawable.user_open);
			editor.putBoolean("click", true);
		} else {
			pushstate = false;
			mpush.setImageResource(R.drawable.user_close);
			editor.putBoolean("click", false);
		}
		editor.commit();
		changeBtnState();
	}

	/**
	 * Reads click back from preferences rather than from pushstate; after the commit in
	 * updateOnClick3 both agree. True resumes JPush and false stops it, both on the application
	 * object.
	 */
	public void changeBtnState() {
		push = sharedPreferences.getBoolean("click", false);
		if (push) {
			JPushInterface.resumePush(OnlineEducationApplication.mApplication);// 开启推送
		} else {
			JPushInterface.stopPush(OnlineEducationApplication.mApplication);
		}
	}

	@OnClick({ R.id.top_center_back_btn, R.id.right_actionbar })
	public void onClick(View v) {
		finish();
	}

}
