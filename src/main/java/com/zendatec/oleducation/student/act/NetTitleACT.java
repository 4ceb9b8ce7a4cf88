/*
 * Dialog-style screen asking whether the app may use the network. It stores the answer under
 * "isNet" in the private "otherSetting" preferences and mirrors it in the application's isGetNet
 * flag. Touching outside does not close it, so the user must press cancel or confirm.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class NetTitleACT extends BaseACT {
	@ViewInject(R.id.cb_net)
	CheckBox cb_net;

	@ViewInject(R.id.tv_cancel)
	TextView tv_cancel;

	@ViewInject(R.id.tv_sure)
	TextView tv_sure;

	private SharedPreferences sharedPreferences;

	private Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView() {

		setFinishOnTouchOutside(false);

		sharedPreferences = getSharedPreferences("otherSetting",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();

	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_net_title);

	}

	@OnClick({ R.id.tv_cancel })
	public void cancelOnClick(View v) {

		finish();
		// finish() only schedules the close, so these writes still run. Cancel both saves false
		// and clears the runtime flag.
		editor.putBoolean("isNet", false);
		editor.commit();

		OnlineEducationApplication.mApplication.isGetNet = false;

	}

	@OnClick({ R.id.tv_sure })
	private void sureOnClick(View v) {
		finish();

		// Confirm always sets the runtime flag but saves true only when the box is ticked.
		// Unticked, the stored value stays as it was.
		if (cb_net.isChecked()) {

			editor.putBoolean("isNet", true);
			editor.commit();
		}
		OnlineEducationApplication.mApplication.isGetNet = true;
	}

}
