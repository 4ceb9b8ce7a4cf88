/*
 * Lets the user edit the notice of a circle that arrives as a serialized CircleInfo under
 * "circleinfo". initView closes the screen if that object is missing, and otherwise keeps a live
 * remaining-characters hint under the text box. Submitting rejects empty text, stores it in
 * mCurrentNotice, shows the loading dialog and runs CircleInfoTask with mHandler. mHandler
 * dismisses the dialog and, on code 50001 with a non-null CircleInfo, hands that object back to
 * the caller with result code 10 and closes.
 */
package com.zendatec.oleducation.teacher.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.entity.CircleInfo;
import com.zendatec.oleducation.teacher.task.CircleInfoTask;

/**
 * 修改圈子中的公告
 */
public class CircleNoticeModifyACT extends BaseACT {
	/**
	 * Created in initView and shown before each request; mHandler dismisses it whatever message
	 * code arrives.
	 */
	LoadingDialog progressDialog;
	@ViewInject(R.id.titlebar_tv_title)
	private TextView mtvTitle;
	@ViewInject(R.id.et_circle_notice)
	private EditText metNotice;
	@ViewInject(R.id.tv_remain_word_num_tip)
	TextView mtvRemainTextNum;

	/**
	 * Copied from mCircleInfo in initView and sent as the circle to modify.
	 */
	private long mCircleId;
	private String mCurrentNotice;
	private CircleInfo mCircleInfo;

	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		setContentView(R.layout.edit_circle_notice);
	}

	public void initView() {
		mtvTitle.setText(R.string.circle_notice);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			mCircleInfo = (CircleInfo) bundle.getSerializable("circleinfo");
		}
		// Without a CircleInfo there is no id, name or maximum user count to send, so the screen
		// closes before the dialog and the text watcher are set up.
		if (mCircleInfo == null) {
			AppUtil.showToastText(this, getString(R.string.circle_data_get_failed));
			finish();
			return;
		}
		mCircleId = mCircleInfo.getCircleid();
		progressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		metNotice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The hint is 140 minus the current length, recomputed on every edit; for example,
				// 30 characters typed shows 110.
				mtvRemainTextNum.setText("还可以输入" + (140 - s.length()) + "个字");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@OnClick({ R.id.titlebar_iv_back, R.id.titlebar_tv_submmit })
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_iv_back:
				finish();
				break;
			case R.id.titlebar_tv_submmit:
				String notice = metNotice.getText().toString();
				// 公告内容不能为空
				if (TextUtils.isEmpty(notice)) {
					AppUtil.showToastResId(instance, R.string.error_circle_notice_not_null);
					break;
				}
				// The text is kept in a field because sendCircleInfoModifyAsy reads it from there,
				// not from the EditText.
				mCurrentNotice = notice;
				sendCircleInfoModifyAsy();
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

	ContextHandler mHandler = new ContextHandler(this) {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Dismissed before the code is checked, so the dialog closes on success, failure and
			// unknown codes alike.
			progressDialog.dismiss();
			switch (msg.what) {
				case 50001:
					CircleInfo circleInfo = (CircleInfo) msg.obj;
					// Code 50001 with no object is still treated as a failed update.
					if (circleInfo == null) {
						AppUtil.showToastResId(instance, R.string.circle_notice_modify_failed);
						return;
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("circleinfo", circleInfo);
					intent.putExtras(bundle);
					// Returns the updated circle under the same "circleinfo" key the screen was
					// opened with, so the caller can read it back the same way.
					CircleNoticeModifyACT.this.setResult(10, intent);
					CircleNoticeModifyACT.this.finish();
					break;
				// A network error only shows a toast and the screen stays open, so the user can
				// submit again.
				case 100003:
					AppUtil.showToastResId(instance, R.string.error_network_normal);
					break;
				case 100005:
				case 100006:
					AppUtil.showToastResId(instance, R.string.circle_notice_modify_failed);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		};
	};

	// 发送异步请求
	public void sendCircleInfoModifyAsy() {
		progressDialog.show();
		// The name and maximum user count come unchanged from the CircleInfo received at start, so
		// the notice text is the only new value sent.
		CircleInfoTask task = new CircleInfoTask(CircleNoticeModifyACT.this, mCircleId, mCircleInfo.getName(), mCircleInfo.getMaxusercount(), mCurrentNotice);
		task.execute(new Handler[] { mHandler });
	}
}
