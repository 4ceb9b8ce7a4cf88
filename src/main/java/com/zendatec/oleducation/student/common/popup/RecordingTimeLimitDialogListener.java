/*
 * Confirm button of the time-limit dialog. It resets the popup's recording flag, timer, button and
 * status text, sends message 10, then closes the popup and the dialog. Recording was already
 * stopped by RecordingTimeLimitListener before this dialog appeared, so stopRecording is not
 * called here.
 */
package com.zendatec.oleducation.student.common.popup;

import android.app.Dialog;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendatec.oleducation.student.R;

class RecordingTimeLimitDialogListener implements OnClickListener {

	final RecordingTimeLimitListener listener;

	private final Dialog dialog;

	RecordingTimeLimitDialogListener(RecordingTimeLimitListener listener,
			Dialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		this.listener.popupWindow.recording = false;
		this.listener.popupWindow.timer.stop();
		this.listener.popupWindow.recordButton
				.setBackgroundResource(R.drawable.btn_start_record);
		this.listener.popupWindow.timer.setBase(SystemClock
				.elapsedRealtime());
		this.listener.popupWindow.statusText.setText("点击开始录音");

		Message msg = new Message();
		msg.what = 10;
		this.listener.popupWindow.handler.sendMessage(msg);

		this.listener.popupWindow.dismiss();
		this.dialog.dismiss();
	}

}
