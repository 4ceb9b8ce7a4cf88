/*
 * Drives the recording popup's start/stop and close buttons. It keeps the popup's recording flag,
 * button background, status text and Chronometer in step. Stopping saves the timer text as the
 * record time and sends message 3 with the MP3 file name. Closing resets everything, stops
 * recording, dismisses and sends message 10.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendatec.oleducation.student.R;

class RecordingClickListener implements OnClickListener {

	final RecordingPopuWindow popupWindow;

	RecordingClickListener(RecordingPopuWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recording_button_start:
			// The shared recording flag picks between stop and start, so the same button toggles.
			if (this.popupWindow.recording) {
				this.popupWindow.stopRecording();

				this.popupWindow.recordButton
						.setBackgroundResource(R.drawable.btn_start_record);

				this.popupWindow.timer.stop();
				// The elapsed text is read before setBase, which resets the displayed time to
				// zero.
				this.popupWindow.recordTime = this.popupWindow.timer.getText().toString();
				this.popupWindow.timer.setBase(SystemClock
						.elapsedRealtime());
				this.popupWindow.saveRecordTime(this.popupWindow.recordTime);

				Message msg = new Message();
				msg.what = 3;
				msg.obj = this.popupWindow.recorder.getMp3FileName();
				this.popupWindow.handler.sendMessage(msg);

				this.popupWindow.recording = false;
				this.popupWindow.statusText.setText("点击开始录音");
			} else {
				this.popupWindow.startRecording();
				// Without storage or a running encoder nothing is recording, so the UI stays idle.
				if (!this.popupWindow.recording) {
					break;
				}
				this.popupWindow.recordButton
						.setBackgroundResource(R.drawable.btn_stop_record);
				this.popupWindow.statusText.setText("点击停止录音");
				this.popupWindow.timer.setBase(SystemClock
						.elapsedRealtime());
				this.popupWindow.timer.start();
			}
			break;
		case R.id.mp3btn_close:
			this.popupWindow.recording = false;
			this.popupWindow.timer.stop();
			this.popupWindow.timer.setBase(SystemClock
					.elapsedRealtime());
			this.popupWindow.recordButton
					.setBackgroundResource(R.drawable.btn_start_record);
			this.popupWindow.statusText.setText("点击开始录音");
			// The flag and UI are reset first, and message 10 is sent whether or not a recording
			// was running.
			this.popupWindow.stopRecording();
			this.popupWindow.dismiss();
			Message msg = new Message();
			msg.what = 10;
			this.popupWindow.handler.sendMessage(msg);
			break;
		}

	}

}
