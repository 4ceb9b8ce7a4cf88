/*
 * Activity where a teacher answers a question with up to 200 characters of text, photos chosen in
 * a separate picker screen, and one voice recording made in a popup. The photo grid reads from
 * photoselects, where an empty string at the end stands for the add-photo slot. mHandler is handed
 * to both popups and to QuestionSubmitter, and its message codes drive the screen's state: whether
 * a recording exists, re-recording or deleting it, and closing with a result once the answer is
 * submitted. Every popup shown dims the window to 0.5 alpha, and every way of closing one sets it
 * back to 1.0.
 */
package com.zendatec.oleducation.teacher.act;

import android.app.Dialog;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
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
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.RaiseQuestionPhotoAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.popup.AgainRecordingPopup;
import com.zendatec.oleducation.student.common.popup.RecordingPopuWindow;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.view.SGridView;
import com.zendatec.oleducation.student.view.viewer.PictureViewerActivity;
import com.zendatec.oleducation.student.view.viewer.SelectPictureActivity;
import com.zendatec.oleducation.teacher.request.QuestionSubmitter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 教师作答
 * 
 */
public class TeacherAnswerACT extends BaseACT implements OnCompletionListener,
		OnClickListener, OnItemClickListener, OnItemLongClickListener {

	protected LayoutInflater layoutInflater;
	private int questionType;
	private int questionId;
	/**
	 * 回到录音的Message
	 */
	protected static final int AGAIN_RECORDING = 7;
	/**
	 * 取消回到录音的Message
	 */
	protected static final int CANCEL_RECORDING = 10;
	/**
	 * 隐藏设置界面，显示录音界面
	 */
	protected static final int DELETE_MP3 = 11;
	// 提交成功
	protected static final int SEND_QUESTION_SEUCESS = 2;
	// 得到MP3路径
	protected static final int GETMP3_PATH = 3;

	// 重新录音
	private AgainRecordingPopup mAgainRecordingPopup;
	// 录音弹出框
	RecordingPopuWindow mRecordingPopuWindow;
	/**
	 * Recording duration taken from the recording popup at submit time and sent with the answer.
	 */
	private String mp3Time;

	// 操作返回按钮
	@ViewInject(R.id.top_backlayout_back)
	ImageView top_backBtn;
	// 操作页面标题
	@ViewInject(R.id.top_view_title)
	TextView top_title;
	// 输入框
	@ViewInject(R.id.et_answer_question)
	EditText et_answer_question;
	// 还能输入x个字
	@ViewInject(R.id.tv_remaintextnum)
	TextView tv_remaintextnum;

	// 照片显示栏
	@ViewInject(R.id.gv_raisephoto)
	SGridView mGvraisephoto;
	// 照片Adapter
	RaiseQuestionPhotoAdapter photoAdapter;
	// 选中的图片路径集合
	ArrayList<String> photoselects;

	@ViewInject(R.id.ll_answer_photo)
	LinearLayout ll_answer_photo;

	// 录音的容器
	@ViewInject(R.id.ll_answer_recording)
	LinearLayout ll_answer_recording;
	// 录音文件路径
	String mp3Path;
	/**
	 * Shown instead of ll_answer_recording once a recording exists; the two containers are always
	 * switched together.
	 */
	@ViewInject(R.id.ll_havedrecord)
	LinearLayout ll_havedrecord;
	@ViewInject(R.id.tv_recording_timelong)
	TextView tv_recording_timelong;
	// 录音播放声音
	@ViewInject(R.id.iv_recordingsound_icon)
	ImageView iv_recordingsound_icon;

	/**
	 * Tapping this opens the re-record/delete popup; iv_recording_two plays the current recording.
	 */
	@ViewInject(R.id.iv_recording_one)
	ImageView iv_recording_one;
	@ViewInject(R.id.iv_recording_two)
	ImageView iv_recording_two;

	// 提交老师作答
	@ViewInject(R.id.btn_goto_answer)
	Button btn_goto_answer;
	/**
	 * Null whenever nothing is playing; every path that stops playback releases the player and
	 * sets this back to null.
	 */
	private MediaPlayer mMediaPlayer;
	// 声音播放
	private AnimationDrawable mAnimationDrawable;
	/**
	 * Passed to the photo adapter as its edit flag and never changed here.
	 */
	private boolean isEditPushOrNot = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before initView so questionId and questionType are set before any submit
		// is possible.
		getBundle();
		initView();

	}

	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		// With no extras both ids stay 0.
		if (bundle != null) {
			questionId = (Integer) bundle.get("faqid");
			questionType = (Integer) bundle.get("qestiontype");
		}
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initView() {
		top_title.setText("作答");

		layoutInflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		mRecordingPopuWindow = new RecordingPopuWindow(this, layoutInflater,
				mHandler);
		mAgainRecordingPopup = new AgainRecordingPopup(this, layoutInflater,
				mHandler);

		// Seeding the list with one empty string makes the grid show only the add-photo slot.
		if (photoselects == null) {
			photoselects = new ArrayList<String>();
			photoselects.add("");
		}
		if (photoAdapter == null) {
			photoAdapter = new RaiseQuestionPhotoAdapter(this, isEditPushOrNot);
		}

		photoAdapter.setPhotoselects(photoselects);
		mGvraisephoto.setAdapter(photoAdapter);
		mGvraisephoto.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGvraisephoto.setOnItemClickListener(this);
		mGvraisephoto.setOnItemLongClickListener(this);
		et_answer_question.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Remaining count is 200 minus the current length, so 35 typed characters shows
				// 165.
				tv_remaintextnum
						.setText("还可以输入" + (200 - s.length()) + "个字...");

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// These listeners restore full alpha when a popup is closed by an outside touch or back
		// press rather than through this activity's code.
		mRecordingPopuWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowManagerLayoutParamsAlpha(1.0f);
			}
		});

		mAgainRecordingPopup.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				setWindowManagerLayoutParamsAlpha(1.0f);
			}
		});
		top_title.setOnClickListener(this);
		top_backBtn.setOnClickListener(this);
		btn_goto_answer.setOnClickListener(this);
		ll_answer_recording.setOnClickListener(this);
		iv_recording_one.setOnClickListener(this);
		iv_recording_two.setOnClickListener(this);

	}

	/**
	 * The submitter and both popups post to this handler, so every case here runs on the main
	 * thread and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SEND_QUESTION_SEUCESS:
				// msg.obj must be an Integer question id; it is returned to the caller under
				// "questionid" with RESULT_OK.
				int questionid = (Integer) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("questionid", questionid);
				TeacherAnswerACT.this.setResult(RESULT_OK, intent);
				finish();
				break;
			case GETMP3_PATH:
				mp3Path = (String) msg.obj;
				// A non-empty path means recording finished: show the played-back row with its
				// duration; an empty path puts the record button back.
				if (!TextUtils.isEmpty(mp3Path)) { // 录音完成
					ll_answer_recording.setVisibility(View.GONE);
					ll_havedrecord.setVisibility(View.VISIBLE);
					tv_recording_timelong.setText(mRecordingPopuWindow
							.getRecordingTime());
				} else {
					ll_answer_recording.setVisibility(View.VISIBLE);
					ll_havedrecord.setVisibility(View.GONE);
				}
				if (mRecordingPopuWindow != null) {
					mRecordingPopuWindow.dismiss();
					setWindowManagerLayoutParamsAlpha(1.0f);
				}
				break;
			case AGAIN_RECORDING:
				// 再次录音
				relaceToRecording(AGAIN_RECORDING);
				break;
			case DELETE_MP3:
				// 删除录音 隐藏重录界面
				relaceToRecording(DELETE_MP3);
				break;
			}
		};
	};

	/**
	 * 录音替换界面
	 * 
	 * @param message
	 */
	final void relaceToRecording(int message) {
		// Stopping and releasing first keeps the old take from playing on after the view switches
		// away from it.
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mAnimationDrawable.stop();
			mMediaPlayer = null;
			iv_recordingsound_icon
					.setBackgroundResource(R.drawable.speech_play_3);
		}
		ll_answer_recording.setVisibility(View.VISIBLE);
		ll_havedrecord.setVisibility(View.GONE);

		// DELETE_MP3 ends here with full alpha; only AGAIN_RECORDING goes on to toggle the
		// recording popup.
		if (message == DELETE_MP3) {
			setWindowManagerLayoutParamsAlpha(1.0f);
			return;
		}
		if (mRecordingPopuWindow.isShowing()) {
			mRecordingPopuWindow.dismiss();
			setWindowManagerLayoutParamsAlpha(1.0f);
		} else {
			setWindowManagerLayoutParamsAlpha(0.5f);
			mRecordingPopuWindow.showAtLocation(
					mRecordingPopuWindow.getPopupView(),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 设置窗口透明度
	 * 
	 * @param f
	 */
	final void setWindowManagerLayoutParamsAlpha(float f) {
		// Alpha applies to the whole activity window, which is how the background is dimmed behind
		// a popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = f;
		getWindow().setAttributes(lp);
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.act_teacher_answer);
	}

	/**
	 * 播放MP3
	 * 
	 */
	private void playMp3(String path) {
		FileInputStream fis = null;
		try {
			// Releasing any earlier player first means a second tap restarts playback instead of
			// overlapping it.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
			}
			mMediaPlayer = new MediaPlayer();
			File file = new File(path);
			fis = new FileInputStream(file);
			// The player reads through the file descriptor, so the stream can be closed in finally
			// once prepare and start have run.
			mMediaPlayer.setDataSource(fis.getFD());
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// The play_voice animation plays while audio runs; onCompletion or a stop path resets
			// the icon to speech_play_3.
			iv_recordingsound_icon.setBackgroundResource(R.anim.play_voice);
			mAnimationDrawable = (AnimationDrawable) iv_recordingsound_icon
					.getBackground();
			mAnimationDrawable.start();
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the half-built player is released and nulled so later stop paths do
			// not touch it.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No data means the picker returned nothing; the current list is kept, or rebuilt with
		// just the add slot if it is null or empty.
		if (data == null) {
			if (photoselects != null && photoselects.size() != 0) {

				if (photoselects == null || photoselects.size() < 1) {
					photoselects.add("");
				}
				photoAdapter.update(photoselects);

			} else {
				photoselects = new ArrayList<String>();
				photoselects.add("");
				photoAdapter.update(photoselects);
			}
			// Request and result code 2 together close this screen as well.
			if (requestCode == 2 && resultCode == 2) {
				finish();
			}
		} else {
			// The old list is cleared and the adapter refreshed before the picker's list replaces
			// it.
			photoselects.clear();
			photoAdapter.update(photoselects);
			photoselects = data
					.getStringArrayListExtra("intent_selected_picture");
			if (photoselects == null) {
				photoselects = new ArrayList<String>();
			}
			// An empty selection still gets the add slot so the grid is never left without an
			// entry.
			if (photoselects == null || photoselects.size() < 1) {
				photoselects.add("");
			}
			photoAdapter.update(photoselects);
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_backlayout_back:
		case R.id.top_view_title:
			// The player is released before finishing so playback does not outlive the screen.
			if (mMediaPlayer != null) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			finish();
			break;
		// 提交作答
		case R.id.btn_goto_answer:
			AppUtil.showToastText(this, "提交待定！请稍候！");
			String content = et_answer_question.getText().toString().trim();

			boolean iscontentext = true;
			boolean isphotoValide = true;
			boolean isMessngVoice = true;
			// An answer is sent if any one of text, photos or voice is present; the toast below
			// fires only when all three are missing.
			if (TextUtils.isEmpty(content)) {
				content = "";
				iscontentext = false;
			}
			// Real paths come before the trailing empty slot, so an empty first entry means no
			// photos were chosen.
			if (TextUtils.isEmpty(photoselects.get(0))) {
				isphotoValide = false;
			}
			if (TextUtils.isEmpty(mp3Path)) {
				mp3Path = "";
				isMessngVoice = false;
			}

			// 3种都没有(不写直接提交)
			if (!iscontentext && !isphotoValide && !isMessngVoice) {
				AppUtil.showToastText(this, "提问问题不能为空！");
				return;
			}
			// The submitter gets mHandler; the SEND_QUESTION_SEUCESS case expects an Integer
			// question id in msg.obj.
			QuestionSubmitter mQuestionSubmitter = new QuestionSubmitter(this,
					mHandler);
			int sutdentID = OnlineEducationApplication.mApplication.user
					.getUserid();
			mp3Time = mRecordingPopuWindow.getRecordingTime();
			mQuestionSubmitter.submit(sutdentID, questionType, questionId,
					content, photoselects, mp3Path, mp3Time);

			break;

		case R.id.ll_answer_recording:
			if (mRecordingPopuWindow.isShowing()) {
				mRecordingPopuWindow.dismiss();
				setWindowManagerLayoutParamsAlpha(1.0f);
			} else {
				setWindowManagerLayoutParamsAlpha(0.5f);
				// Hides the soft keyboard so it does not cover the recording popup;
				// getCurrentFocus() can be null when no view holds focus.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden so it does not cover the popup; getCurrentFocus() can be
				// null when no view holds focus.
				if (imm.isActive() && getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(), 0);
				}
				mRecordingPopuWindow.showAtLocation(
						mRecordingPopuWindow.getPopupView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;

		case R.id.iv_recording_one:
			if (mAgainRecordingPopup.isShowing()) {
				mAgainRecordingPopup.dismiss();
				setWindowManagerLayoutParamsAlpha(1.0f);
			} else {
				setWindowManagerLayoutParamsAlpha(0.5f);
				mAgainRecordingPopup.showAtLocation(
						mAgainRecordingPopup.inflateView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;

		case R.id.iv_recording_two:
			playMp3(mp3Path);
			break;

		}

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		mMediaPlayer.stop();
		mMediaPlayer.release();
		mAnimationDrawable.stop();
		mMediaPlayer = null;
		iv_recordingsound_icon.setBackgroundResource(R.drawable.speech_play_3);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A real path opens the viewer; the empty add slot opens the multi-select picker.
		if (!"".equals(photoselects.get(position))) {

			// 把已选图片的路径转给查看大图
			String[] addimage_url = null;
			// The viewer array leaves out the trailing empty slot: for ["a","b",""] it has length
			// 2, for ["a","b","c"] length 3.
			if ("".equals(photoselects.get(photoselects.size() - 1))) {
				addimage_url = new String[photoselects.size() - 1];
			} else {
				addimage_url = new String[photoselects.size()];
			}

			for (int i = 0; i < photoselects.size()
					&& !"".equals(photoselects.get(i)); i++) {
				addimage_url[i] = "file:///" + photoselects.get(i);
			}

			// 进入看大图
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), PictureViewerActivity.class);
			intent.putExtra("image_index", position);
			intent.putExtra("image_urls", addimage_url);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else {
			// 进入多选照片
			photoselects.remove(photoselects.size() - 1);
			Intent intent = new Intent();
			intent.putStringArrayListExtra("raise_photoselects", photoselects);
			intent.setClass(TeacherAnswerACT.this, SelectPictureActivity.class);
			startActivityForResult(intent, 0);
		}
		// The keyboard is hidden after both branches, since either one opens another screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getCurrentFocus()
					.getApplicationWindowToken(), 0);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			final int position, long id) {
		// Deletion is offered only when the list holds exactly one real path and no add slot.
		if (photoselects.size() == 1 && !"".equals(photoselects.get(0))) {
			final Dialog dialog = new Dialog(this, R.style.RaiseDelDialog);

			LayoutInflater mInflater = LayoutInflater.from(this);
			View dialogView = mInflater.inflate(R.layout.ll_popupwindow_raisedelete,
					null);
			TextView tv_content_cancel = (TextView) dialogView
					.findViewById(R.id.tv_content_cancel);
			TextView tv_content_delete = (TextView) dialogView
					.findViewById(R.id.tv_content_delete);
			dialog.setContentView(dialogView);
			dialog.show();
			tv_content_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing the photo and appending an empty string brings the add slot back.
					photoselects.remove(position);
					photoselects.add("");
					photoAdapter.update(photoselects);
					dialog.dismiss();
				}
			});
			tv_content_cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// Returning true consumes the long press so it does not also count as an item click.
		return true;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back stops playback and resets the icon before the key is passed on to the base
			// handling.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mAnimationDrawable.stop();
				mMediaPlayer = null;
				iv_recordingsound_icon
						.setBackgroundResource(R.drawable.speech_play_3);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
