/*
 * Edits a circle passed in as "circleinfo" and saves it through CircleInfoTask. onCreate fills the
 * name, size and notice fields from that CircleInfo, and finishes at once if it is missing. The
 * size dialog and the notice screen update mSize and the notice; the save button sends name, size
 * and notice to the task with the loading dialog shown. The handler hides the dialog and, on
 * 50001, keeps the returned circle and leaves through back(). Every exit, including the system
 * Back key, goes through back(), so the caller always gets result 11.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.adapter.CircleSizeAdapter;
import com.zendatec.oleducation.teacher.entity.CircleInfo;
import com.zendatec.oleducation.teacher.task.CircleInfoTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑班圈信息: the circle's name, its size (from circle_members_size) and its notice (edited in
 * CircleNoticeModifyACT). The caller gets result 11 with "isModifyContent" telling whether anything
 * was saved.
 */
public class CircleInfoModifyACT extends BaseACT {

	/**
	 * Request code for the notice screen; onActivityResult accepts it only together with result
	 * 10.
	 */
	private static final int REQUEST_NOTICE = 1;

	@ViewInject(R.id.top_title)
	TextView mtvTitle;

	@ViewInject(R.id.et_circle_name)
	EditText metName;

	@ViewInject(R.id.tv_circle_size)
	TextView mtvSize;

	@ViewInject(R.id.tv_circle_notice)
	TextView mtvNotice;

	CircleInfo mCircleInfo;

	/**
	 * The chosen size, starting from the circle's maxusercount and sent on save; saving without
	 * opening the size dialog keeps the current maximum.
	 */
	int mSize;

	/**
	 * Set when a save succeeds or a new notice comes back from the notice screen. It stays false
	 * when leaving without either.
	 */
	boolean mModified;

	LoadingDialog mProgressDialog;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_circle_info_modify);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mtvTitle.setText(R.string.circle_info_modify_title);
		mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
		mCircleInfo = (CircleInfo) getIntent().getSerializableExtra("circleinfo");
		// Without a circle nothing can be shown or saved, so the screen closes; return stops the
		// field setup that would read it.
		if (mCircleInfo == null) {
			AppUtil.showToastResId(this, R.string.circle_info_not_find);
			finish();
			return;
		}
		metName.setText(mCircleInfo.getName());
		mSize = mCircleInfo.getMaxusercount();
		mtvSize.setText(String.valueOf(mSize));
		mtvNotice.setText(mCircleInfo.getNotice());
	}

	@OnClick({ R.id.top_back_Btn, R.id.ll_circle_size, R.id.ll_circle_notice, R.id.btn_save_circle })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_Btn:
			back();
			break;
		case R.id.ll_circle_size:
			chooseSize();
			break;
		case R.id.ll_circle_notice:
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("circleinfo", mCircleInfo);
			// The circle object goes along so the notice screen starts from the current notice;
			// its reply arrives in onActivityResult.
			AppUtil.startActivityForResultWithExtras(this, CircleNoticeModifyACT.class, REQUEST_NOTICE, map);
			break;
		case R.id.btn_save_circle:
			String name = metName.getText().toString().trim();
			// An empty name is refused before any request; size and notice are not checked.
			if (TextUtils.isEmpty(name)) {
				AppUtil.showToastResId(this, R.string.circle_name_not_null);
				return;
			}
			mProgressDialog.show();
			// The notice sent is the one in mCircleInfo, as updated by onActivityResult.
			new CircleInfoTask(this, mCircleInfo.getCircleid(), name, mSize, mCircleInfo.getNotice()).execute(handler);
			break;
		}
	}

	private void chooseSize() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dailog_circle_size_list);
		ListView list = (ListView) dialog.findViewById(R.id.lv_circle_size);
		// mSize is passed so the adapter can mark the current choice.
		final CircleSizeAdapter adapter = new CircleSizeAdapter(this, mSize);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter's items are Integer sizes. The pick becomes mSize at once but is
				// only stored on the server by a later save.
				mSize = (Integer) adapter.getItem(position);
				adapter.setCheckedSize(mSize);
				mtvSize.setText(String.valueOf(mSize));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private final ContextHandler handler = new ContextHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply hides the loading dialog first, whatever its code.
			mProgressDialog.dismiss();
			switch (msg.what) {
			case 50001:
				// A reply without an object keeps the old circle but still counts as a successful
				// save.
				if (msg.obj != null) {
					mCircleInfo = (CircleInfo) msg.obj;
				}
				mModified = true;
				back();
				break;
			// 100003 equals NetworkConstants.NETWORKERROR. Every other code shows the same failure
			// message and leaves the screen open for another try.
			case 100003:
				AppUtil.showToastResId(instance, R.string.no_network);
				break;
			default:
				AppUtil.showToastResId(instance, R.string.circle_data_get_failed);
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 10 with data counts; a cancelled notice screen changes nothing.
		if (requestCode == REQUEST_NOTICE && resultCode == 10 && data != null) {
			CircleInfo info = (CircleInfo) data.getSerializableExtra("circleinfo");
			if (info != null) {
				// Only the notice is copied into the local circle, so the name and size edited
				// here are kept.
				mCircleInfo.setNotice(info.getNotice());
				mtvNotice.setText(info.getNotice());
				mModified = true;
			}
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	final void back() {
		Intent intent = new Intent();
		intent.putExtra("isModifyContent", mModified);
		// The result is 11 whether or not anything changed; the boolean extra carries whether
		// something was saved.
		setResult(11, intent);
		finish();
	}
}
