/*
 * Thin subclass of the platform ImageView with the two standard constructors.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 阅读器页面上的图片视图
 */
public class ImageView extends android.widget.ImageView {

	public ImageView(Context context) {
		super(context);
	}

	public ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
