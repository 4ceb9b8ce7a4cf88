/*
 * A Dialog that drives an optional AnimationDrawable: started after the window is shown and
 * stopped before it is dismissed. A null animation gives a plain dialog.
 */
package com.zendatec.oleducation.student.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

/**
 * 加载对话框：显示时播放加载动画，关闭时停止
 */
public class LoadingDialog extends Dialog {
	private final AnimationDrawable loadingAnimation;

	public LoadingDialog(Context context, int theme, AnimationDrawable loadingAnimation) {
		super(context, theme);
		this.loadingAnimation = loadingAnimation;
	}

	@Override
	public void show() {
		// The animation is started only after super.show() has put the dialog window on screen.
		super.show();
		if (loadingAnimation != null) {
			loadingAnimation.start();
		}
	}

	@Override
	public void dismiss() {
		if (loadingAnimation != null) {
			loadingAnimation.stop();
		}
		super.dismiss();
	}
}
