/*
 * Thin subclass of the platform VideoView that adds no behaviour; both constructors simply pass
 * through to it.
 */
package com.bridefen.android.reader.common.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 热点弹出的视频
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
