/*
 * Reads the activity's default display metrics once, at construction, and keeps the width, height
 * and density. The height is exposed through getScreenHeight.
 */
package com.zendatec.oleducation.student.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 获取屏幕的宽，高，密度
 */
public class ScreenInfo {
	private Activity activity;
	private int screenHeight;
	private int screenWidth;
	private float density;
	private int densityDpi;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
		readMatrix();
	}

	/**
	 * 获取屏幕相关信息
	 */
	private void readMatrix() {
		// The values are a snapshot, so a later rotation or resize is not reflected.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		densityDpi = dm.densityDpi;
	}

	/**
	 * 获取屏幕高
	 */
	public int getScreenHeight() {
		return screenHeight;
	}
}
