/*
 * A Dialog that shows only a default ProgressBar, centered in a LinearLayout, with no title bar,
 * and is not closed by a touch outside it. onCreate builds the layout in code from the context
 * saved by each constructor. show and dismiss simply defer to Dialog.
 */
package com.bridefen.android.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 自定义ProgressDialog布局显示正在加载视图。
 */
public class MyProgressDialog extends Dialog {
	private Context context = null;

	public MyProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	protected MyProgressDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/** 设置无标题 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		LinearLayout linearLayout = new LinearLayout(context);
		// setContentView runs after requestWindowFeature, which must be called before content is
		// set.
		this.setContentView(linearLayout);
		this.setCanceledOnTouchOutside(false);

		ProgressBar progressBar = new ProgressBar(context);
		linearLayout.addView(progressBar);

		// getLayoutParams returns the params created by setContentView. The width and height of 70
		// are raw pixels, not density-scaled units.
		android.view.ViewGroup.LayoutParams p = linearLayout.getLayoutParams();
		p.width = 70;
		p.height = 70;
		linearLayout.setGravity(Gravity.CENTER);
	}

	@Override
	public void show() {
		super.show();
	}

}
