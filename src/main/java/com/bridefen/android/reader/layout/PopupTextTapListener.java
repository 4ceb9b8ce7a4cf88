/*
 * Tap callback for the text popup that acts only on a confirmed single tap. It removes the overlay
 * from the frame layout it was given, stamps showEndTime, and then submits the display data.
 * Double-tap events return false and do nothing.
 */
package com.bridefen.android.reader.layout;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bridefen.android.reader.view.AbsoluteLayout;

class PopupTextTapListener implements GestureDetector.OnDoubleTapListener {
	private final AbsoluteLayout layout;
	private final AbsoluteLayout mainLayout;
	final PopupTextWindow popupTextWindow;
	PopupTextTapListener(PopupTextWindow popupTextWindow,
			AbsoluteLayout frameLayout, AbsoluteLayout mainLayout) {
		this.popupTextWindow = popupTextWindow;
		this.layout = frameLayout;
		this.mainLayout = mainLayout;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		layout.removeView(mainLayout);
		popupTextWindow.showEndTime = System.currentTimeMillis();
		popupTextWindow.submitData();
		return false;
	}
}
