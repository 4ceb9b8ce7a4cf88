/*
 * A TextView that always reports itself focused, so a marquee ellipsis keeps scrolling without
 * real focus.
 */
package com.zendatec.oleducation.teacher.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
	
	public MarqueeTextView(Context context) {
		this(context,null);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns true regardless of the actual focus state.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}
