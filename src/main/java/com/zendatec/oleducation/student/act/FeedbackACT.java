/*
 * Collects a feedback text and a contact string from the user and sends them to the server.
 * submitClick disables the submit button, then checks the network state and both inputs. Only when
 * the contact looks like an email, phone number or user name does it show a progress dialog and
 * start a SearchSubmitTask. The task posts its outcome to FeedbackHandler, which closes the dialog
 * and re-enables the button, then either thanks the user and finishes or shows an error.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.net.HttpClient;
import com.zendatec.oleducation.student.business.task.SearchSubmitTask;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.InputValidator;
import com.zendatec.oleducation.student.util.PhoneNumberValidator;
import com.zendatec.oleducation.student.view.MyProgressBarDialog;

public class FeedbackACT extends BaseACT {

	@ViewInject(R.id.top_backBtn)
	ImageView tv_back;
	@ViewInject(R.id.top_title)
	TextView tv_title;
	@ViewInject(R.id.btn_feedback_submit)
	Button mBtn_feedback_submit;
	@ViewInject(R.id.et_feedback)
	EditText mEt_feedback;
	@ViewInject(R.id.et_feedback_contactway)
	EditText mEt_feedback_contactway;

	private MyProgressBarDialog progressDialog;
	/**
	 * Built by the field initializer, so it exists before any click. FeedbackHandler reaches back
	 * into this activity for the dialog and the button.
	 */
	ContextHandler handler = new FeedbackHandler(FeedbackACT.this, FeedbackACT.this);

	private void initView() {
		tv_title.setText(getString(R.string.feedback));
	}

	/**
	 * One dialog is reused, and show() is skipped while it is visible, so repeated calls never
	 * stack dialogs.
	 */
	private void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new MyProgressBarDialog(instance);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.activity_feedback);
	}

	/**
	 * Called by FeedbackHandler for every reply. It does nothing if the dialog was never created
	 * or is already hidden.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void feedback(String content, String contactWay) {
		int uid = OnlineEducationApplication.mApplication.getUseId();
		
		// The user id is sent as a string.
		SearchSubmitTask task = new SearchSubmitTask(
				instance, String.valueOf(uid), content, contactWay);

		task.execute(new Handler[] { handler });

	}

	@OnClick({ R.id.top_title, R.id.top_backBtn })
	public void goback(View v) {
		FeedbackACT.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	@OnClick(R.id.btn_feedback_submit)
	public void submitClick(View v) {
		// The button is disabled first so a second tap cannot start another request. Each early
		// return below turns it back on, and after a send FeedbackHandler re-enables it.
		mBtn_feedback_submit.setClickable(false);
		// A network state of 3 is treated as a network error and stops the send before any input
		// is validated.
		if (HttpClient
				.getNetworkState(instance) == 3) {
			AppUtil.showToastText(instance, getString(R.string.network_error));
			mBtn_feedback_submit.setClickable(true);
			return;
		}
		// The text is not trimmed, so feedback of only spaces passes this check.
		String content = mEt_feedback.getText().toString();
		if (TextUtils.isEmpty(content)) {
			AppUtil.showToastText(instance, getString(R.string.please_input_feedback_content));
			mBtn_feedback_submit.setClickable(true);
			return;
		}
		String contactWay = mEt_feedback_contactway.getText().toString();
		if (TextUtils.isEmpty(contactWay)) {
			AppUtil.showToastText(instance, getString(R.string.please_input_contact_info));
			mBtn_feedback_submit.setClickable(true);
			return;
		}
		//联系方式，可能为邮箱，可能是手机
		if (InputValidator.isEmail(contactWay) || new PhoneNumberValidator(contactWay).isValid()
				|| InputValidator.isUserName(contactWay)) {
			// Passing any one of the three checks is enough. If all fail, the button is re-enabled
			// and the phone-format message is shown, even for input that was meant as an email.
			showProgressDialog();
			feedback(content, contactWay);
		} else {
			mBtn_feedback_submit.setClickable(true);
			AppUtil.showToastText(instance, getString(R.string.phone_number_ill_formatted));
		}

	}

}
