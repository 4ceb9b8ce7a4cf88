/*
 * Plain subclass of the platform Switch with the constructors for code and layout inflation; it
 * adds no behavior.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 分享设置中的开关
 */
public class MySwitch extends Switch {

	public MySwitch(Context context) {
		super(context);
	}

	public MySwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
