/*
 * Final step of teacher registration: the teacher picks a category and submits it together with
 * the phone number, password and SMS code passed in the launching intent. ClassifySelectorView
 * reports through two callbacks whether submitting is allowed and which category was chosen.
 * Submit runs an AnswerSubmitTask whose result messages go to handle, and on success the
 * activities registered for this sign-up flow are closed together.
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
import com.zendatec.oleducation.teacher.plugin.ContentType;
import com.zendatec.oleducation.teacher.task.AnswerSubmitTask;
import com.zendatec.oleducation.teacher.view.ClassifySelectorView;

/**
 * 类描述：教师注册界面
 */
public class TeacherCategoryACT extends BaseACT {
	/**
	 * Account type sent with every registration made here.
	 */
	private static final int TEACHER_TYPE = ContentType.FT_TEACHER.getIndex();
	@ViewInject (R.id.include_top_topic)
	private TextView mtvTitle;

	@ViewInject (R.id.ccv_view)
	private ClassifySelectorView mClassifySelectorView;

	@ViewInject (R.id.btn_submit)
	Button mbtnSubmit;

	LoadingDialog mProgressDialog;

	String mCategoryId;

	private String mPhone;

	private String mLoginPwd;

	private String mSmsVerificationCode;

	/**
	 * The loading dialog is dismissed first for every message, since each one ends a submit.
	 */
	ContextHandler handle = new ContextHandler(instance) {
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			mProgressDialog.dismiss();
			switch (msg.what)
			{
				case 30008 : // 注册成功
				{
					AppUtil.showToastResId(instance, R.string.regist_success);
					// Closes the activities added with addQuitCircleActivity, which include this
					// one since onCreate adds it.
					OnlineEducationApplication.mApplication.finishedQuitCircleActivities();
					break;
				}
				case 100003 : // 无网络连接
				{
					AppUtil.showToastResId(instance, R.string.warnning_net_error);
					break;
				}
				case 100006 : // 注册失败
				{
					AppUtil.showToastResId(instance, R.string.regist_faild);
					break;
				}
				case 100005 : // 其他错误
				{
					// Shows the server's message when one is given, otherwise the generic failure
					// text.
					String errMsg = (String) msg.obj;
					if (TextUtils.isEmpty(errMsg))
					{
						AppUtil.showToastResId(instance, R.string.regist_faild);
					}
					else
					{
						AppUtil.showToastText(instance, errMsg);
					}
					break;
				}

			}
		}
	};

	@Override
	public void addCurrentLayout()
	{
		super.addCurrentLayout();
		setContentView(R.layout.teacher_category_choosing);
	}

	public void initView()
	{
		mtvTitle.setText(R.string.title_login_phone_zc);
		mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		mClassifySelectorView.setRegisterOperation(new RegisterOperation() {

			@Override
			public void register(boolean isLogin)
			{
				// The submit button is enabled only while the selector reports true.
				mbtnSubmit.setEnabled(isLogin);
			}
		});

		mClassifySelectorView.setRegisterCategory(new RegisterCategory() {

			@Override
			public void registerCategory(String category)
			{
				// Chosen category id; submit refuses to send while it is null or empty.
				mCategoryId = category;
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered so that a successful registration closes this screen along with the rest of
		// the flow.
		OnlineEducationApplication.mApplication.addQuitCircleActivity(this);
		Intent intent = getIntent();
		if (intent != null)
		{
			mPhone = intent.getStringExtra("phone");
			mLoginPwd = intent.getStringExtra("loginPassWord");
			mSmsVerificationCode = intent.getStringExtra("smsVerifyCode");
		}
		initView();
	}

	@OnClick ({
	             R.id.include_top_back_btn, R.id.btn_submit
	})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.include_top_back_btn :
				finish();
				break;
			case R.id.btn_submit :
				// Without a category a tip is shown and nothing is sent; otherwise the dialog
				// stays up until handle receives the result.
				if (TextUtils.isEmpty(mCategoryId))
				{
					AppUtil.showToastResId(instance, R.string.select_tips);
				}
				else
				{
					mProgressDialog.show();
					sendTeacherRegisterAsy();
				}
				break;
		}

	}

	private void sendTeacherRegisterAsy()
	{
		// Phone, password and code come straight from the intent and are null if it lacked those
		// extras.
		AnswerSubmitTask task =
		                        new AnswerSubmitTask(instance, mPhone, mLoginPwd, mSmsVerificationCode, TEACHER_TYPE,
		                                             mCategoryId);
		task.execute(handle);

	}

	public interface RegisterCategory {

		void registerCategory(String category);

	}

	public interface RegisterOperation {

		void register(boolean isLogin);

	}

}
