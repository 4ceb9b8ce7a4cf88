/*
 * Sends a password-recovery email for an account passed in by the previous screen, and moves on to
 * a confirmation screen when the server accepts it. initView reads the address and nickname
 * extras, shows them, creates the loading dialog and registers the activity with the application's
 * quit circle. The send button shows the dialog and runs SendFindPasswordEmailTask, whose result
 * message goes to the handle field. That handler closes the dialog and opens
 * FindbackPassWordForEmailTwoACT on success, or shows a toast for network or server errors.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.task.SendFindPasswordEmailTask;

public class FindbackPassWordForEmailACT extends BaseACT{
	
	@ViewInject(R.id.top_title)
	private TextView mtvTitle;
	@ViewInject(R.id.tv_phone)
	private TextView mtvEmail;
	@ViewInject(R.id.btn_send_message)
	private Button mbtnSendEmail;
	@ViewInject(R.id.tv_user_name)
	private TextView mtvUserNickName;
	private String mEmail;
	private String mUserNickName;
	LoadingDialog mProgressDialog;
	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_findback_password_by_email);
	}
	@OnClick({R.id.top_back,R.id.btn_send_message})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_send_message:
			// The dialog is created in initView, so this relies on onCreate having run first.
			mProgressDialog.show();
			// Only the address is sent; the two other arguments are empty strings.
			new SendFindPasswordEmailTask(instance, mEmail, "", "").execute(handle);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView() {
		mtvTitle.setText(R.string.findback_password_of_email);
		mProgressDialog=DisplayHelper.getInstance().createLoadingDialog(this);
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		Intent intent = getIntent();
		if (intent != null) {
			// The address is read from the "phone" extra.
			mEmail = intent.getStringExtra("phone");
			mUserNickName = intent.getStringExtra("nickName");
		}
		if (!TextUtils.isEmpty(mUserNickName)) {
			// The greeting is set only when a nickname was supplied; otherwise the layout's own
			// text stays.
			mtvUserNickName.setText(mUserNickName+",您好：");
		}
		mtvEmail.setText(mEmail);
	}
	private ContextHandler handle = new ContextHandler(instance) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is closed for every message, including codes not handled below.
			mProgressDialog.dismiss();
			switch (msg.what) {
			case 30013:
				// Starts the confirmation screen with no extras; this activity stays open in the
				// quit circle.
				AppUtil.startActivityWithExtras(instance, FindbackPassWordForEmailTwoACT.class, null);
				break;
			case 100003:
				AppUtil.showToastResId(instance, R.string.no_network);
				break;
			case 100005:
			case 100006:
				AppUtil.showToastResId(instance, R.string.atypism);
				break;
			default:
				break;
			}
		}

	};
}
