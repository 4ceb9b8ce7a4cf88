/*
 * Adapts the library's circle indicator to the reader's PageIndicator interface.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.View;

/**
 * 圆点页指示器
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator implements PageIndicator {

	public CirclePageIndicator(Context context) {
		super(context);
	}

	@Override
	public void setVisibilityGone() {
		// GONE rather than INVISIBLE, so the indicator also gives up its layout space.
		setVisibility(View.GONE);
	}
}
