/*
 * A TextView that always reports itself focused, so that TextView's marquee scrolling, which runs
 * only for a focused or selected view, can run without the view ever taking focus.
 */
package com.zendatec.oleducation.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯效果
 * 
 */
public class ScollTextView extends TextView {

	public ScollTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

	}

	public ScollTextView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public ScollTextView(Context context) {

		super(context);

	}

	@Override
	public boolean isFocused() {

		return true;
	}

}
