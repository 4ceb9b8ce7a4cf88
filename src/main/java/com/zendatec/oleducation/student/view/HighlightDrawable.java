/*
 * A single-layer LayerDrawable that follows drawable state. On every state change it scans the
 * states for state_pressed, sets or clears pressedFilter as its color filter, and redraws.
 */
package com.zendatec.oleducation.student.view;

import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Wraps a background and applies pressedFilter to it while the view is pressed.
 */
public class HighlightDrawable extends LayerDrawable {

	public ColorFilter pressedFilter;

	public HighlightDrawable(Drawable background) {
		super(new Drawable[] { background });
	}

	@Override
	protected boolean onStateChange(int[] states) {
		boolean pressed = false;
		for (int state : states) {
			if (state == android.R.attr.state_pressed) {
				pressed = true;
			}
		}
		// With pressedFilter null a press shows no change. The field is read at each state change,
		// so a filter assigned later applies from the next press.
		setColorFilter(pressed ? pressedFilter : null);
		invalidateSelf();
		return super.onStateChange(states);
	}

	@Override
	public boolean isStateful() {
		// Returning true makes the owning view pass its states to this drawable; otherwise
		// onStateChange would not be called.
		return true;
	}
}
