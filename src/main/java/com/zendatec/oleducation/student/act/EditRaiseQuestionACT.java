/*
 * Lets a student re-edit a question they already asked: its text with a 140-character counter, one
 * voice recording and its photos, all pre-filled from a serialized question detail passed in the
 * launching intent. Every popup (recording, re-record confirm, category, teacher) gets the same
 * Handler and reports back by message code; the handler switches the layout between the record
 * button and the recorded-clip row and keeps the shared path field current. Photos live in one
 * list, where an empty string marks the add-photo slot, and gallery or camera results replace its
 * contents. Submitting hands text, photos, path and state codes to RaiseQuestionManager. Leaving
 * by the back button, the title or the back key sends a DeblockingEditTask for the question and
 * closes the screen.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.RaiseQuestionPhotoAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestionDetail;
import com.zendatec.oleducation.student.business.entity.RaiseTeacherDetail;
import com.zendatec.oleducation.student.business.entity.ResponseDeblockingEditResult;
import com.zendatec.oleducation.student.business.task.DeblockingEditTask;
import com.zendatec.oleducation.student.common.popup.AgainRecordingPopup;
import com.zendatec.oleducation.student.common.popup.RaiseClassifyPopupwindow;
import com.zendatec.oleducation.student.common.popup.RaiseTeacherPopupwindow;
import com.zendatec.oleducation.student.common.popup.RecordingPopuWindow;
import com.zendatec.oleducation.student.upload.RaiseQuestionManager;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.student.view.viewer.SelectPictureActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 重新编辑自己的问题
 */
public class EditRaiseQuestionACT extends BaseACT implements
		OnCompletionListener, OnItemClickListener, OnItemLongClickListener {

	@ViewInject(R.id.top_title)
	TextView top_title;

	@ViewInject(R.id.top_backBtn)
	ImageView top_backBtn;

	@ViewInject(R.id.tv_remaintextnum)
	TextView tv_remaintextnum;// 剩余字数

	@ViewInject(R.id.et_raise_question)
	EditText et_raise_question;// 问题的文字描述

	@ViewInject(R.id.ll_raise_recording)
	LinearLayout ll_raise_recording;// 点击录音布局

	@ViewInject(R.id.ll_havedrecord)
	LinearLayout ll_havedrecord;// 已经录制完毕后的布局

	@ViewInject(R.id.tv_recording_timelong)
	TextView tv_recording_timelong;// 录音的时间

	@ViewInject(R.id.iv_recording_one)
	ImageView iv_recording_one;// 录音删除

	@ViewInject(R.id.iv_recording_two)
	ImageView iv_recording_two;// 播放录音

	@ViewInject(R.id.iv_recordingsound_icon)
	ImageView iv_recordingsound_icon;// 播放录音时的动画图标

	@ViewInject(R.id.ll_raise_photo)
	LinearLayout ll_raise_photo;// 添加的照片

	@ViewInject(R.id.ll_choose_classify)
	LinearLayout ll_choose_classify;

	@ViewInject(R.id.ll_choose_teacher)
	LinearLayout ll_choose_teacher;

	@ViewInject(R.id.btn_goto_raise)
	Button btn_goto_raise;

	@ViewInject(R.id.gv_raisephoto)
	SGridView mGvraisephoto;// 图片的gridview

	@ViewInject(R.id.login_to_register)
	TextView login_to_register;

	/**
	 * Anchor view that the category and teacher popups drop down from.
	 */
	@ViewInject(R.id.top_layout)
	private View mTopLayout;

	/**
	 * Shared by every popup and by RaiseQuestionManager; built in createHandler, which runs before
	 * initView so the popups built there receive a non-null handler.
	 */
	Handler mHandler;

	protected LayoutInflater layoutInflater;

	// 取消录音对话框
	AgainRecordingPopup mAgainRecordingPopup;

	// 录制声音对话框
	RecordingPopuWindow mRecordingPopuWindow;

	// 分类对话框
	RaiseClassifyPopupwindow mRaiseClassifyPopupwindow;

	// 老师列表对话框
	RaiseTeacherPopupwindow mRaiseTeacherPopupwindow;

	/**
	 * Set from handler message 1, then forwarded to the teacher popup to pick its page.
	 */
	int classifyid;

	/**
	 * Set from handler message 2 when a teacher is picked in the teacher popup.
	 */
	int teacherid;

	/**
	 * Recording source: "" means no recording, a value starting with "http" is the question's
	 * existing remote speech, anything else is a local file path from the recording popup.
	 */
	String path;

	/**
	 * Window attributes reused to dim the screen (alpha 0.5) while a popup shows and to restore it
	 * (alpha 1.0) afterwards; each change is applied with setAttributes.
	 */
	LayoutParams lp;

	MediaPlayer mMediaPlayer;

	AnimationDrawable mAnimationDrawable;

	RaiseQuestionPhotoAdapter photoAdapter;

	/**
	 * Photo entries shown by the grid, as remote urls or local paths; an entry of "" is the
	 * add-photo slot and is expected last.
	 */
	ArrayList<String> photoselects;

	/**
	 * True while path still holds the original remote speech, so playback hands the string
	 * straight to MediaPlayer; messages 7 and 11 clear it, switching playback to opening path as a
	 * local file.
	 */
	boolean isFirsttime = true;

	Context mContext;

	private String croePicturePath;

	private AlertDialog dialog;

	private MyRaiseQuestionDetail myRaiseQuestionDetail;// 提问详情

	private RaiseTeacherDetail mRaiseTeacherDetail;// 老师详情

	/**
	 * Id of the question being edited; sent both when updating and when unlocking.
	 */
	private int parentquestionid;

	/**
	 * Photo state sent on update: 0 when the first entry starts with "http", 1 for local entries,
	 * 2 for an empty list.
	 */
	private int picturestate;
	/**
	 * Speech state sent on update: 2 for no recording, 0 for the remote original, 1 for a new
	 * local recording.
	 */
	private int speechstate;

	/**
	 * Cleared once the gallery returns; from then on taps open PictureViewerActivity with file
	 * urls, before that they open PictureURLACT with the entry as stored.
	 */
	private boolean isEditfirstPicture = true;// 默认第一张图片是true,不可以使用PictureViewerActivity

	private String mp3Path;
	/**
	 * True when the intent carried extras; passed to the photo adapter and reset to false after a
	 * gallery pick.
	 */
	private boolean isEditPushOrNot = false;
	private DeblockingEditHandler mDeblockingEditHandler;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.layout_edit_raise_question);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Captured once so every later alpha change edits the same attributes object.
		lp = getWindow().getAttributes();

		// Must run before initView, which reads myRaiseQuestionDetail without a null check.
		isEditPushOrNot = getBundleExtra();

		createHandler();
		initView();

	}

	// 接收传递过递的信息
	private boolean getBundleExtra() {
		// Returns true only if the intent had an extras bundle. The teacher detail object is
		// created either way, and missing int keys read as 0 through Bundle.getInt.
		boolean isPush = false;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		mRaiseTeacherDetail = new RaiseTeacherDetail();
		if (bundle != null) {
			myRaiseQuestionDetail = (MyRaiseQuestionDetail) bundle
					.getSerializable("myraisequestiondetail");
			mRaiseTeacherDetail.setIconurl(bundle.getString("teachurl"));
			mRaiseTeacherDetail.setName(bundle.getString("teachname"));
			mRaiseTeacherDetail.setTeachid(bundle.getInt("teachid"));
			parentquestionid = bundle.getInt("parentquestionid");
			isPush = true;
		}
		return isPush;
	}

	private void initView() {
		mContext = this;
		top_title.setText("答疑");
		login_to_register.setText("答疑");

		layoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mRecordingPopuWindow = new RecordingPopuWindow(this, layoutInflater,
				mHandler);
		mAgainRecordingPopup = new AgainRecordingPopup(this, layoutInflater,
				mHandler);
		mRaiseClassifyPopupwindow = new RaiseClassifyPopupwindow(this, mHandler);
		mRaiseTeacherPopupwindow = new RaiseTeacherPopupwindow(this, mHandler);

		TextView recordingState = (TextView) mRecordingPopuWindow.getPopupView().findViewById(
				R.id.tv_recordingsound_state);

		// 把提问内容放在EditView里面
		et_raise_question.setText(myRaiseQuestionDetail.getContent());
		// Puts the cursor after the pre-filled text.
		et_raise_question
				.setSelection(myRaiseQuestionDetail.getContent().length());
		// Remaining count is 140 minus the current length, e.g. 25 pre-filled characters show 115.
		tv_remaintextnum.setText("还可以输入"
				+ (140 - et_raise_question.getText().length()) + "个字...");

		// Copies each existing picture url into the list; with no pictures the list holds only the
		// "" add slot, so the grid shows just the add cell.
		if (myRaiseQuestionDetail.getPictures() != null
				&& myRaiseQuestionDetail.getPictures().size() >= 1) {
			for (int i = 0; i < myRaiseQuestionDetail.getPictures().size(); i++) {
				if (photoselects == null) {
					photoselects = new ArrayList<String>();
				}
				photoselects.add(myRaiseQuestionDetail.getPictures().get(i)
						.getPicture());
			}
		} else {
			if (photoselects == null) {
				photoselects = new ArrayList<String>();
				photoselects.add("");
			}
		}

		if (photoAdapter == null) {
			photoAdapter = new RaiseQuestionPhotoAdapter(this,
					this.isEditPushOrNot);
		}

		photoAdapter.setPhotoselects(photoselects);
		mGvraisephoto.setAdapter(photoAdapter);
		mGvraisephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 长按事件
		mGvraisephoto.setOnItemClickListener(this);
		mGvraisephoto.setOnItemLongClickListener(this);

		// Recomputes the remaining count on every edit with the same 140 - length rule; the count
		// can go negative, since nothing here limits the input.
		et_raise_question.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				tv_remaintextnum.setText("还有"
						+ (140 - et_raise_question.getText().length()) + "个字...");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// A non-empty original speech shows the recorded-clip row with its stored duration and
		// makes path the remote url; the re-record popup is told whether such a recording is
		// pending.
		if (myRaiseQuestionDetail.getSpeech() != null
				&& !"".equals(myRaiseQuestionDetail.getSpeech())) {

			ll_raise_recording.setVisibility(View.GONE);
			tv_recording_timelong.setText(myRaiseQuestionDetail
					.getSpeechtime());
			ll_havedrecord.setVisibility(View.VISIBLE);
			path = myRaiseQuestionDetail.getSpeech();
			isFirsttime = true;
			mAgainRecordingPopup.setPending(true);
		} else {
			mAgainRecordingPopup.setPending(false);
		}

		// Dismissing the re-record popup, however it closes, restores full brightness.
		mAgainRecordingPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}

		});
	}

	private void createHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Codes come from the popups sharing this handler; obj carries an Integer for 1
				// and 2 and a String for 3 and 4.
				switch (msg.what) {
				case 1:// 选择分类
					classifyid = (Integer) msg.obj;
					if (mRaiseTeacherPopupwindow != null) {
						mRaiseTeacherPopupwindow.setCurrentPage(classifyid);
					}
					if (mRaiseClassifyPopupwindow != null) {
						mRaiseClassifyPopupwindow.dismiss();
					}
					break;
				case 2:// 选择老师
					teacherid = (Integer) msg.obj;
					System.out.println("88888888    " + teacherid);
					if (mRaiseTeacherPopupwindow != null) {
						mRaiseTeacherPopupwindow.dismiss();
					}
					break;
				case 3:// 录音结束
					// obj is the new recording's path; a blank or null value means nothing was
					// kept, so the record button comes back.
					path = (String) msg.obj;
					if (null != path && !"".equals(path.trim())) {
						ll_raise_recording.setVisibility(View.GONE);
						ll_havedrecord.setVisibility(View.VISIBLE);
						tv_recording_timelong.setText(mRecordingPopuWindow
								.getRecordingTime());
					} else {
						ll_raise_recording.setVisibility(View.VISIBLE);
						ll_havedrecord.setVisibility(View.GONE);
					}

					if (mRecordingPopuWindow != null) {
						mRecordingPopuWindow.dismiss();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					}
					break;
				case 4:// 确认取消
					// A non-blank obj keeps the recorded-clip row; otherwise the record button is
					// shown again.
					String whatR = (String) msg.obj;
					if (null != whatR && !"".equals(whatR.trim())) {
						ll_raise_recording.setVisibility(View.GONE);
						ll_havedrecord.setVisibility(View.VISIBLE);
					} else {
						ll_raise_recording.setVisibility(View.VISIBLE);
						ll_havedrecord.setVisibility(View.GONE);
					}
					if (mRecordingPopuWindow != null) {
						mRecordingPopuWindow.showAtLocation(
								mRecordingPopuWindow.getPopupView(),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
								0, 0);
					}
					mAgainRecordingPopup.setPending(false);
					mRecordingPopuWindow.dismiss();
					break;
				case 9:// 恢复背景亮度
					if (lp.alpha != 1.0f) {
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					}
					break;
				case 10:// 重建录音对话框

					if (lp.alpha != 1.0f) {
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					}
					// Replaces the recording popup with a fresh instance; later clicks and
					// duration reads use the new one.
					mRecordingPopuWindow = null;
					mRecordingPopuWindow = new RecordingPopuWindow(mContext,
							layoutInflater, mHandler);

					break;
				case 7:// 重新录音
					// Re-record: toggles the recording popup with matching dimming, then drops the
					// old clip so later playback treats path as a local file.
					ll_raise_recording.setVisibility(View.VISIBLE);
					ll_havedrecord.setVisibility(View.GONE);
					if (mRecordingPopuWindow.isShowing()) {
						mRecordingPopuWindow.dismiss();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					} else {
						lp.alpha = 0.5f;
						getWindow().setAttributes(lp);
						mRecordingPopuWindow.showAtLocation(
								mRecordingPopuWindow.getPopupView(),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
								0, 0);
					}
					path = "";
					isFirsttime = false;

					break;
				case 11:// 删除录音
					// A clip still playing is stopped and released and its animation reset before
					// the recording is cleared.
					if (null != mMediaPlayer && mMediaPlayer.isPlaying()) {
						mMediaPlayer.stop();
						mMediaPlayer.release();
						mAnimationDrawable.stop();
						mMediaPlayer = null;
						iv_recordingsound_icon
								.setBackgroundResource(R.drawable.recordingsound_icon);
					}
					ll_raise_recording.setVisibility(View.VISIBLE);
					ll_havedrecord.setVisibility(View.GONE);
					lp.alpha = 1.0f;
					getWindow().setAttributes(lp);
					path = "";
					isFirsttime = false;
					break;
				case 12:// 取消网络上的录音
					// Only a remote original is dropped here; a local recording is left as it is.
					if (path != null && path.startsWith("http")) {
						path = "";
						ll_raise_recording.setVisibility(View.VISIBLE);
						ll_havedrecord.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No data (for example a cancelled picker): the list is made to hold at least the "" slot
		// before the adapter refreshes. With no data, request 2 returning result 3 closes this
		// screen.
		if (data == null) {
			if (null == photoselects || photoselects.size() == 0) {
				photoselects = new ArrayList<String>();
				photoselects.add("");
				photoAdapter.update(photoselects);
			} else {
				if (null == photoselects || photoselects.size() < 1) {
					photoselects.add("");
				}
				photoAdapter.update(photoselects);
			}

			if (requestCode == 2
					&& resultCode == 3) {
				finish();
			}
		} else {
			// Request 521 replaces all photos with the single path in croePicturePath.
			if (521 == requestCode) {
				photoselects.clear();
				// 拍照返回的图片
				photoselects.add(croePicturePath);
				photoAdapter.update(photoselects);
			} else {
				// Any other request with data is treated as the gallery result: local-picture mode
				// is switched on for the adapter and for taps, and the old list is cleared and
				// shown before it is replaced.
				isEditPushOrNot = false;
				isEditfirstPicture = false;
				photoAdapter.setEditPushOrNot(false);
				// 相册返回的图片集
				photoselects.clear();
				photoAdapter.update(photoselects);
				// This swaps in a new list object, so the adapter is updated again after the swap
				// to point at it. If the extra is missing, an empty list takes its place.
				photoselects = data
						.getStringArrayListExtra("intent_selected_picture");
				if (null == photoselects) {
					photoselects = new ArrayList<String>();
				}
				// An empty selection still leaves the "" slot so the user can add photos again.
				if (photoselects.size() < 1) {
					photoselects.add("");
				}
				photoAdapter.update(photoselects);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("resource")
	@OnClick({ R.id.ll_raise_recording, R.id.ll_raise_photo,
			R.id.ll_choose_classify, R.id.ll_choose_teacher,
			R.id.btn_goto_raise, R.id.iv_recording_one, R.id.iv_recording_two,
			R.id.top_backBtn, R.id.top_title })
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_choose_classify:
			if (mRaiseClassifyPopupwindow.isShowing()) {
				mRaiseClassifyPopupwindow.dismiss();
			} else {
				mRaiseClassifyPopupwindow.showAsDropDown(mTopLayout);
			}
			break;
		case R.id.ll_choose_teacher:
			if (mRaiseTeacherPopupwindow.isShowing()) {
				mRaiseTeacherPopupwindow.dismiss();
			} else {
				mRaiseTeacherPopupwindow.showAsDropDown(mTopLayout);
			}
			break;
		case R.id.ll_raise_recording:// 点击录音的弹出对话框
			// Closes the soft keyboard before the recording popup opens over the bottom of the
			// screen.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus() can be null when no view has focus.
			if (inputMethodManager.isActive() && getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						this.getCurrentFocus().getApplicationWindowToken(), 0);
			}// 如果打开输入法则关闭输入法

			// Tapping again while the popup shows closes it and undims the window.
			if (mRecordingPopuWindow.isShowing()) {
				mRecordingPopuWindow.dismiss();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			} else {
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
				mRecordingPopuWindow.showAtLocation(mRecordingPopuWindow.getPopupView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.iv_recording_one:// 删除录音
			// Opens or closes the confirm popup for removing the clip; the removal itself arrives
			// as handler message 11.
			if (mAgainRecordingPopup.isShowing()) {
				mAgainRecordingPopup.dismiss();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			} else {
				lp.alpha = 0.5f;
				getWindow().setAttributes(lp);
				mAgainRecordingPopup.showAtLocation(
						mAgainRecordingPopup.inflateView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
			break;
		case R.id.iv_recording_two:// 播放录音
			AppUtil.showToastText(mContext, "点击播放  =" + isFirsttime + "");
			// Any earlier player is released so a second tap restarts playback instead of
			// overlapping it.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			// The remote original is passed to MediaPlayer as a url string; a local recording is
			// opened and passed by file descriptor.
			if (isFirsttime) {
				try {
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setDataSource(path);
					mMediaPlayer.setOnCompletionListener(this);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					iv_recordingsound_icon
							.setBackgroundResource(R.anim.recordingsound_icon_anim);
					mAnimationDrawable = (AnimationDrawable) iv_recordingsound_icon
							.getBackground();
					mAnimationDrawable.start();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				// The stream is closed in finally; the platform lets the caller close the
				// descriptor once setDataSource returns, and prepare has already run by then.
				FileInputStream fs = null;
				try {
					mMediaPlayer = new MediaPlayer();
					fs = new FileInputStream(new File(path));
					mMediaPlayer.setDataSource(fs.getFD());
					mMediaPlayer.setOnCompletionListener(this);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					iv_recordingsound_icon
							.setBackgroundResource(R.anim.recordingsound_icon_anim);
					mAnimationDrawable = (AnimationDrawable) iv_recordingsound_icon
							.getBackground();
					mAnimationDrawable.start();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			break;
		case R.id.btn_goto_raise:
			String durationText = "";
			System.out.println("path  = " + path);
			// The duration comes from the recording popup only when a clip exists; a null path is
			// turned into "" so the checks below can call methods on it.
			if (path != null && !"".equals(path)) {
				durationText = mRecordingPopuWindow.getRecordingTime();
			} else {
				path = "";
			}

			RaiseQuestionManager mRaiseQuestionManager = new RaiseQuestionManager(
					mHandler);

			// 老师的相关信息，没有进行更改
			mRaiseQuestionManager.setTeacherDetail(mRaiseTeacherDetail);

			// Example: ["/sdcard/a.jpg", ""] starts with a local path, so picturestate is 1; a
			// list whose first entry starts with "http" gives 0.
			if ((photoselects.get(0)).startsWith("http")) {
				picturestate = 0;
			} else if (photoselects.size() == 0) {
				picturestate = 2;
			} else {
				picturestate = 1;
			}

			// Example: path "" gives 2, a url starting with "http" gives 0, and "/sdcard/r.amr"
			// gives 1.
			if ("".equals(path)) {
				speechstate = 2;
			} else if (path.startsWith("http")) {
				speechstate = 0;
			} else {
				speechstate = 1;
			}

			for (int i = 0; i < photoselects.size(); i++) {
				System.out.println("编辑界面： " + photoselects.get(i));
			}

			// Stops with a toast when the text is blank, there is no clip and the first photo
			// entry is the "" slot.
			if ("".equals(et_raise_question.getText().toString().trim())
					&& "".equals(path) && "".equals(photoselects.get(0))) {
				AppUtil.showToastText(mContext, "编辑问题不能为空！");
				return;
			}

			mRaiseQuestionManager.updateQuestion(mContext, OnlineEducationApplication.mApplication
					.getUseId(), parentquestionid, photoselects,
					picturestate, et_raise_question.getText().toString()
							.trim(), path, speechstate, durationText);

			// Result 23 is set for the caller; the screen stays open here.
			this.setResult(23);

			break;
		case R.id.top_backBtn:
		case R.id.top_title:
			// The unlock handler is created once and reused by the key handler below.
			if (mDeblockingEditHandler == null) {
				mDeblockingEditHandler = new DeblockingEditHandler(this);
			}

			/**
			 * 提交服务器，解锁提问
			 */
			new DeblockingEditTask(this, OnlineEducationApplication.mApplication
					.getUseId(), parentquestionid, 2)
					.execute(mDeblockingEditHandler);

			// Releasing the player stops any clip still playing before the screen closes.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			finish();
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Runs when a clip ends: frees the player, stops the animation and puts back the still
		// icon so the next tap starts a new player.
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mAnimationDrawable.stop();
		mMediaPlayer = null;
		iv_recordingsound_icon
				.setBackgroundResource(R.drawable.recordingsound_icon);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the "" slot removes the last entry, which is taken to be that slot, and opens
		// the picker with the real photos; its result returns under request 0 to the gallery
		// branch of onActivityResult.
		if ("".equals(photoselects.get(position))) {
			photoselects.remove(photoselects.size() - 1);

			// 点击添加图片
			Intent intent = new Intent();
			intent.putStringArrayListExtra("raise_photoselects", photoselects);
			intent.setClass(this,
					SelectPictureActivity.class);
			startActivityForResult(intent, 0);
		} else {

			// 编辑的状态布局点击看大图

			if (!isEditfirstPicture) {
				// The array leaves out a trailing "" slot. Example: ["a", "b", ""] makes length 2,
				// the loop fills indices 0 and 1 and stops at the empty entry.
				String[] urls = {};

				if ("".equals(photoselects.get(photoselects.size() - 1))) {
					urls = new String[photoselects.size() - 1];
				} else {
					urls = new String[photoselects.size()];
				}

				for (int i = 0; i < photoselects.size(); i++) {
					if (!"".equals(photoselects.get(i))) {
						urls[i] = "file:///" + photoselects.get(i);
					} else {
						break;
					}
				}

				Intent intent = new Intent();

				intent.setClass(getApplicationContext(),
						PictureViewerActivity.class);
				intent.putExtra("image_index",
						position);
				intent.putExtra("image_urls", urls);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else {
				// 按图片地址浏览所点的图片
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, PictureURLACT.class);
				bundle.putString("pictureurl", photoselects.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Deleting is offered only when exactly one real photo is shown; it is replaced by the ""
		// slot. Returning true consumes the long press so no item click follows.
		if (photoselects.size() == 1 && !"".equals(photoselects.get(0))) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_msg, null);

			TextView tvCancel = (TextView) contentView
					.findViewById(R.id.chat_title);
			TextView tvDelete = (TextView) contentView
					.findViewById(R.id.chat_yes);
			builder.setView(contentView);
			builder.setTitle(R.string.msg_header);
			// The dialog is shown first so both listeners can close that same instance.
			final AlertDialog dialog = builder.show();
			tvDelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					photoselects.remove(position);
					photoselects.add("");
					photoAdapter.update(photoselects);
					dialog.dismiss();
				}
			});

			tvCancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		return true;
	}

	@SuppressLint("HandlerLeak")
	class DeblockingEditHandler extends ContextHandler {

		public DeblockingEditHandler(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// 解锁提问
			case 100069:
				ResponseDeblockingEditResult result = (ResponseDeblockingEditResult) msg.obj;
				String desc = result.getDesc();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the same unlock request as the back button and closes the screen; returning
		// true consumes the key, while other keys go to the superclass.
		boolean isEvent = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (mDeblockingEditHandler == null) {
				mDeblockingEditHandler = new DeblockingEditHandler(this);
			}
			/**
			 * 提交服务器，解锁提问
			 */
			new DeblockingEditTask(this, OnlineEducationApplication.mApplication
					.getUseId(), parentquestionid, 2)
					.execute(mDeblockingEditHandler);

			finish();
			break;
		default:
			isEvent = super.onKeyDown(keyCode, event);
			break;
		}
		return isEvent;
	}
}
