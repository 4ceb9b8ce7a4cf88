/*
 * Enforces a 30-second recording limit. On each Chronometer tick it compares the timer text with
 * "00:30". On a match it stops recording and shows a time-limit dialog whose confirm button resets
 * and closes the popup.
 */
package com.zendatec.oleducation.student.common.popup;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.TextView;

import com.zendatec.oleducation.student.R;

class RecordingTimeLimitListener implements OnChronometerTickListener {

	final RecordingPopuWindow popupWindow;

	RecordingTimeLimitListener(RecordingPopuWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onChronometerTick(Chronometer arg0) {
		// The match is on the displayed MM:SS text, so it fires on the tick about 30 seconds after
		// the timer's base was set.
		if ("00:30".equals(this.popupWindow.timer.getText().toString())) {
			this.popupWindow.stopRecording();
			final Dialog dialog = new Dialog(popupWindow.context,
					R.style.dialog_style);
			LayoutInflater inflater = LayoutInflater
					.from(this.popupWindow.context);
			View view = inflater.inflate(R.layout.mp3_record_time_limit, null);
			TextView confirmText = (TextView) view
					.findViewById(R.id.recording_button_diaConfirm);
			dialog.setContentView(view);
			dialog.show();
			// The click listener gets this listener and the dialog so it can reach the popup and
			// close both.
			confirmText
					.setOnClickListener(new RecordingTimeLimitDialogListener(
							this, dialog));
		}
	}

}
