/*
 * Treats a Back press as closing the recording popup. If the popup is showing, it resets the
 * recording flag, timer, button and status text in the same way as the close button. It then stops
 * recording, dismisses and sends message 10.
 */
package com.zendatec.oleducation.student.common.popup;

import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.zendatec.oleducation.student.R;

class RecordingKeyListener implements OnKeyListener {

	final RecordingPopuWindow popupWindow;

	RecordingKeyListener(RecordingPopuWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_DOWN runs this once per press rather than again on release.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (popupWindow.isShowing()) {
					this.popupWindow.recording = false;
					this.popupWindow.timer.stop();
					this.popupWindow.timer.setBase(SystemClock
							.elapsedRealtime());
					this.popupWindow.recordButton
							.setBackgroundResource(R.drawable.btn_start_record);
					this.popupWindow.statusText.setText("点击开始录音");
					this.popupWindow.stopRecording();
					this.popupWindow.dismiss();
					Message msg = new Message();
					msg.what = 10;
					this.popupWindow.handler.sendMessage(msg);
				}
				// dismiss is also called when the popup is not showing.
				popupWindow.dismiss();
			}
		}
		// Returning false leaves the Back event unconsumed for other handlers.
		return false;
	}

}
