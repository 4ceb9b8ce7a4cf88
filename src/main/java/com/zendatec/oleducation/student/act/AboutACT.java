/*
 * Shows the about screen: a title plus a line with the app name and version. The two TextViews are
 * filled by xUtils @ViewInject, and the back button is bound by @OnClick rather than by a listener
 * set in code.
 */
package com.zendatec.oleducation.student.act;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;

/**
 * 关于我们: the app's name and version.
 */
public class AboutACT extends BaseACT {

	@ViewInject(R.id.tv_title_center)
	TextView mtvTitle;

	@ViewInject(R.id.tv_about_version)
	TextView mtvVersion;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText("关于我们");
		try {
			// The version name from AppUtil is appended after a space. If the package lookup
			// fails, only the app name is shown.
			mtvVersion.setText(getString(R.string.app_name) + " " + AppUtil.getVersionName(this));
		} catch (PackageManager.NameNotFoundException e) {
			mtvVersion.setText(R.string.app_name);
		}
	}

	@OnClick(R.id.btn_back)
	public void onBackListener(View view) {
		finish();
	}
}
