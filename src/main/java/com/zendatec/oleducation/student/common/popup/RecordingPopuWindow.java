/*
 * Bottom popup that records voice to an MP3 file through Mp3EncodeClient. The constructor inflates
 * the layout and wires the timer, record button, close button, icon and key handling to helper
 * listeners that each hold this window. startRecording resolves a fixed path on external storage,
 * points the encoder at it and sets recording once the encoder starts, while stopRecording only
 * stops the encoder. The file name, recorded path and elapsed time text are kept here for callers
 * to read back.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.mp3encode.Mp3EncodeClient;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音弹出框，录音保存为mp3文件
 */
@SuppressLint({ "SimpleDateFormat", "SdCardPath" })
public class RecordingPopuWindow extends PopupWindow implements
		MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
	Chronometer timer;
	TextView statusText;
	Button recordButton;
	ImageView recordIcon;
	private LinearLayout rootLayout;
	Handler handler;
	Mp3EncodeClient recorder;
	String recordTime;
	Context context;
	protected LayoutInflater inflater;
	boolean recording = false;
	
	String fileName ;
	String recordDir = null;
	private int recordSeconds = 0;
	
	/**
	 * 功能描述：构造函数
	 * @param context 上下文
	 * @param inflater 
	 * @param handler
	 */
	public RecordingPopuWindow(Context context, LayoutInflater inflater,
			Handler handler) {
		this.handler = handler;
		this.context = context;
		this.inflater = inflater;
		View contentView = createContentView();
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setAnimationStyle(R.style.animation_menu_buttom);
		// The window is focusable and the keyboard kept hidden, so key presses can reach the root
		// layout's key listener without the soft keyboard showing.
		setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setFocusable(true);
		setOutsideTouchable(false);
		// One encoder instance serves every recording this window makes.
		recorder = new Mp3EncodeClient();
		bindViews(contentView, context);
	}
	// Returns the cached value once built, or null when external storage is not mounted; recordDir
	// ends up holding the full file path, so later calls return that path directly.
	private String getRecordFilePath() {
		if(recordDir != null ){
			return recordDir;
		}
		if (!Environment.getExternalStorageState().equals(  
                android.os.Environment.MEDIA_MOUNTED)) {  
            return null;
        }
		try {
			// Path built here: <external storage root>/zendatec/tmp_record.mp3. Every recording
			// uses this same file name.
			recordDir = Environment.getExternalStorageDirectory().getCanonicalPath().toString();
			recordDir += "/zendatec";
			File dir = new File(recordDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		recordDir += "/tmp_record.mp3";
		return recordDir;
	}
	// 暂停重置按钮
	private void resetRecordIcon() {
		// Restores the idle record icon.
		recordIcon.setBackgroundResource(R.drawable.bottom_audio_really);
	}

	// Uses the context field, so the constructor assigns context before calling this.
	public View createContentView() {
		return View.inflate(context, R.layout.dialog_recording, null);
	}

	/**
	 * 功能描述：初始化控件
	 * @param view
	 * @param context
	 */
	public void bindViews(View view, Context context) {
		// Replaces the context set in the constructor with the one passed here.
		this.context = context;
		statusText = (TextView) view.findViewById(R.id.tv_record_hint);
		statusText.setText("点击开始录音");
		recordButton = (Button) view.findViewById(R.id.recording_button_start);
		rootLayout = (LinearLayout) view.findViewById(R.id.ll_record_root_view);
		// The root layout is made focusable so the key listener attached below can receive key
		// events.
		rootLayout.setFocusable(true);
		rootLayout.setFocusableInTouchMode(true);
		recordIcon = (ImageView) view.findViewById(R.id.iv_record_icon);
		timer = (Chronometer) view.findViewById(R.id.cm_record_timer);
		timer.setOnChronometerTickListener(new RecordingTimeLimitListener(this));
		// The record button, close button and icon each get their own RecordingClickListener
		// instance.
		recordButton.setOnClickListener(new RecordingClickListener(this));
		view.findViewById(R.id.mp3btn_close).setOnClickListener(new RecordingClickListener(this));
		recordIcon.setOnClickListener(new RecordingClickListener(this));
		rootLayout.setOnKeyListener(new RecordingKeyListener(this));
		// Runs last because recordIcon is only found above.
		resetRecordIcon();
	}
	
	/**
	 * 功能描述：设置语音文件的文件名
	 * @param fileName 录音文件名称
	 */
	public void setFileName(String fileName) {
		// Only stored for getFileName; the recording path comes from getRecordFilePath, not from
		// this name.
		this.fileName = fileName;
	}

	/**
	 * 功能描述：开始录音
	 */
	public void startRecording() {
		// This local fileName is the full MP3 path and hides the field set by setFileName.
		String fileName = getRecordFilePath();
		// Without mounted external storage the user gets a toast and the encoder is not touched.
		if(fileName==null){
			AppUtil.showToastText(this.context, "没有设备无法录音!");
			return;
		}
		recorder.setMp3FileName(fileName);
		// recording turns true only once the encoder has started; a failed start is only logged
		// and leaves it false, which the caller reads.
		try {
			recorder.start();
			recording = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能描述：停止录音
	 */
	public void stopRecording() {
		// Only stops the encoder; the recording flag keeps its value.
		recorder.stop();
	}

	
	/**
	 * 录音过程中出错回调函数
	 * 
	 * @param mr
	 * @param what
	 * @param extra
	 */
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
	}

	/**
	 * 录音过程中信息提示
	 * 
	 * @param mr
	 * @param what
	 * @param extra
	 */
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
	}

	/** The host screen's view, which the popup is shown over. */
	public View getPopupView() {
		// Casts context to Activity, so this window must be built with an Activity context.
		return ((Activity) context).getWindow().getDecorView();
	}

	void saveRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getRecordingTime() {
		return recordTime;
	}

	public String getFileName() {
		return this.fileName;
	}
	// Asks the encoder for its MP3 file name, which startRecording sets to the getRecordFilePath
	// result.
	public String getRecordedFilePath(){
		return recorder==null?null:recorder.getMp3FileName();
	}
}
