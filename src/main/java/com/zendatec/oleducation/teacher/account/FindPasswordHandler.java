/*
 * Handles the result of an account lookup for password recovery and picks the next step from the
 * mode passed to the constructor. In mode 1, a user state of 1 starts an SMS code request and
 * hands its result to a ResetPasswordHandler. In mode 2, a state of 2 opens the phone or email
 * recovery screen chosen by recoveryType. Other states and the error codes only show a toast.
 * Phone and recoveryType are read only when the message is handled, so callers must set them
 * before the lookup replies.
 */
package com.zendatec.oleducation.teacher.account;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.VerifyCodeTimer;
import com.zendatec.oleducation.teacher.task.SmsCodeTask;
import com.zendatec.oleducation.teacher.act.FindbackPassWordForEmailACT;
import com.zendatec.oleducation.teacher.act.FindbackPassWordTwoACT;
import com.zendatec.oleducation.teacher.business.entity.TeacherUserState;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class FindPasswordHandler extends ContextHandler {

	private Context context;
	private int mode;
	private String phone;
	private int recoveryType; // 1:short message; 2:email address
	/**
	 * Set true when the first lookup result arrives and never cleared, so every later dismissal
	 * from this instance reports true.
	 */
	private boolean dialogShown = false;
	private DialogDismissListener dismissListener;
	/**
	 * Created on the first mode-1 success and reused after that, so one reset handler serves all
	 * later SMS requests from this instance.
	 */
	private ResetPasswordHandler resetHandler;
	/**
	 * Null when the two-argument constructor is used; this handler never uses it itself and only
	 * passes it on to the reset handler.
	 */
	private VerifyCodeTimer task;

	public FindPasswordHandler(Context context, int mode) {
		super(context);
		this.context = context;
		this.mode = mode;
	}

	public FindPasswordHandler(Context context, int mode, VerifyCodeTimer task) {
		super(context);
		this.context = context;
		this.mode = mode;
		this.task = task;
	}

	/**
	 * With no listener set this does nothing, and the dialog stays open.
	 */
	public void dismissDialog() {
		if (dismissListener != null) {
			dismissListener.dialogDismiss(dialogShown);
		}
	}

	public void setDismissListener(DialogDismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The recoveryType given here matters only in mode 2; values other than 1 or 2 open no screen
	 * and show no toast for user states 1 and 2.
	 */
	public void setPhoneAndType(String phone, int recoveryType) {
		this.phone = phone;
		this.recoveryType = recoveryType;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 30006: // user state lookup result
			// The cast assumes the sender put a TeacherUserState in obj; any other type throws
			// ClassCastException here.
			TeacherUserState teacherUserState = (TeacherUserState) msg.obj;
			dialogShown = true;
			int usertag = teacherUserState.getUserstate();
			switch (mode) {
			case 1:// 验证码 查询用户
				switch (usertag) {
				case 1: // 找到用户，发短信，接收验证码
					// The listener is applied again on every success, so a listener replaced after
					// the first lookup still reaches the reused reset handler.
					if (resetHandler == null)
						resetHandler = new ResetPasswordHandler(context, task);
					if (dismissListener != null)
						resetHandler.setDismissListener(dismissListener);
					// The dialog is left open on purpose; the reset handler closes it when the SMS
					// request reports back.
					new SmsCodeTask(context, phone, 1).execute(resetHandler);
					break;
				case 2:
					AppUtil.showToastResId(context, R.string.phone_already_registered);
					dismissDialog();
					break;
				case 3:
					AppUtil.showToastResId(context, R.string.account_disabled);
					dismissDialog();
					break;
				case 4:
					AppUtil.showToastResId(context, R.string.account_under_review);
					dismissDialog();
					break;
				}
				break;
			case 2: // 下一步 查询用户
				// Mode 2 closes the dialog before branching, while mode 1 keeps it open on
				// success.
				dismissDialog();
				switch (usertag) {
				case 1:
					switch (recoveryType) {
					case 1:
						AppUtil.showToastResId(context, R.string.phone_not_registered);
						break;
					case 2:
						AppUtil.showToastResId(context, R.string.email_not_registered);
						break;
					}
					break;
				case 2: // 找到用户
					// Both recovery screens receive the same two extras, the nickname from the
					// lookup and the phone set earlier, and the key stays "phone" even in the
					// email branch.
					String payGoldNumStr = teacherUserState.getNickname();
					switch (recoveryType) {
					case 1:// 使用手机
						Map<String, String> params = new HashMap<String, String>();
						params.put("nickName", payGoldNumStr);
						params.put("phone", phone);
						AppUtil.startActivityWithExtras(context,
								FindbackPassWordTwoACT.class, params);
						break;
					case 2:// 使用邮箱
						params = new HashMap<String, String>();
						params.put("nickName", payGoldNumStr);
						params.put("phone", phone);
						AppUtil.startActivityWithExtras(context,
								FindbackPassWordForEmailACT.class, params);
						break;
					}
					break;
				case 3:
					AppUtil.showToastResId(context, R.string.account_disabled);
					break;
				case 4:
					AppUtil.showToastResId(context, R.string.account_under_review);
					break;
				}
				break;
			}
			break;
		// Any what value not handled here is ignored and leaves the dialog open.
		case 100003:
			AppUtil.showToastResId(context, R.string.network_unavailable);
			dismissDialog();
			break;
		case 100005:
		case 100006:
			AppUtil.showToastResId(context, R.string.query_account_failed);
			dismissDialog();
			break;
		}
	}
}
