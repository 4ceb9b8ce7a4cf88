/*
 * A dialog in the loading_dialog style holding only a spinning ProgressBar. A flag, true by
 * default, decides whether the Back key may close it.
 */
package com.zendatec.oleducation.student.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.zendatec.oleducation.R;

/**
 * 转圈的进度对话框；setOnBackClickEable(false)时返回键不关闭它
 */
public class MyProgressBarDialog extends Dialog {
	private boolean backClickEable = true;

	public MyProgressBarDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(new ProgressBar(context));
	}

	public void setOnBackClickEable(boolean eable) {
		this.backClickEable = eable;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !backClickEable) {
			// Returning true consumes Back, so the dialog stays until code dismisses it. Other
			// keys, and Back when it is allowed, get Dialog's default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
