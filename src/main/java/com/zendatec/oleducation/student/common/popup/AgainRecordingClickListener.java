/*
 * Handles the three buttons of the re-record popup. The first two buttons delete the newest MP3
 * unless the popup reports pending, dismiss the popup and post message 7 or 11 to the popup's
 * handler. The third button only dismisses. deleteLastRecording itself posts 12, so on the first
 * two buttons the handler gets 12 before 7 or 11.
 */
package com.zendatec.oleducation.student.common.popup;

import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;
import java.io.IOException;

import com.zendatec.oleducation.student.R;

class AgainRecordingClickListener implements OnClickListener {

	final AgainRecordingPopup popupWindow;

	AgainRecordingClickListener(AgainRecordingPopup popupWindow) {
		this.popupWindow = popupWindow;
	}

	/**
	 * Deletes the most recently modified MP3 under /zendatec on external storage and then always sends 12.
	 */
	public void deleteLastRecording() {
		try {
			String sdpath = Environment.getExternalStorageDirectory()
					.getCanonicalPath().toString();
			String voicePath = sdpath + "/zendatec";
			File file = new File(voicePath);
			File temp = null;
			File[] files = file.listFiles(new Mp3FileFilter(
					this.popupWindow, "mp3"));
			// listFiles returns null for a missing or unreadable folder, and then nothing is
			// deleted.
			if (files != null && files.length > 0) {
				temp = files[0];
				for (File f : files) {
					// With files last modified at 100 and 300, the one at 300 is chosen. Ties keep
					// the earlier-listed file.
					if (f.lastModified() > temp.lastModified()) {
						temp = f;
					}
				}
			}
			if (temp != null) {
				temp.delete();
			}
		} catch (IOException e) {

			// A failing getCanonicalPath skips the deletion, but message 12 below is still sent.
			e.printStackTrace();
		}
		this.popupWindow.handler.sendEmptyMessage(12);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.recording_again__btnOne:
			if (!this.popupWindow.getPending()){
				deleteLastRecording();
			}
			popupWindow.dismiss();
			Message msg = new Message();
			msg.what = 7;
			this.popupWindow.handler.sendMessage(msg);
			break;
		case R.id.recording_again__btnTwo:
			if (!this.popupWindow.getPending()){
				deleteLastRecording();
			}
			popupWindow.dismiss();
			this.popupWindow.handler.sendEmptyMessage(11);
			break;
		case R.id.recording_again__btnThree:
			popupWindow.dismiss();
			break;

		}
	}

}
