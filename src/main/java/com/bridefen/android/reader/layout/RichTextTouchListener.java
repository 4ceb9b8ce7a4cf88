/*
 * Sends each touch straight to the view's own onTouchEvent and returns true. Returning true marks
 * the event as consumed, so this explicit call is how the view handles it.
 */
package com.bridefen.android.reader.layout;

import android.view.MotionEvent;
import android.view.View;

class RichTextTouchListener implements View.OnTouchListener {
	final RichTextLayoutItem richTextLayoutItem;
	RichTextTouchListener(RichTextLayoutItem richTextLayoutItem) {
		this.richTextLayoutItem = richTextLayoutItem;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.onTouchEvent(event);

		return true;
	}
}
