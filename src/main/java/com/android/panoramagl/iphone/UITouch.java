/*
 * Holds one touch as a view, a position and a tap count; the position defaults to the origin and
 * the count to a single tap when not given.
 */
package com.android.panoramagl.iphone;

import android.view.View;

import com.android.panoramagl.PLViewBase;
import com.android.panoramagl.iphone.structs.CGPoint;

public class UITouch {


	protected View view;
	protected CGPoint position;
	protected int tapCount;

	public UITouch(View value) {
		this(value, CGPoint.CGPointMake(0, 0), 1);
	}

	public UITouch(View value, CGPoint point) {
		this(value, point, 1);
	}

	public UITouch(View value, CGPoint point, int count) {
		super();
		view = value;
		position = point;
		tapCount = count;
	}

	public int getTapCount() {
		return tapCount;
	}

	public View getView() {
		return view;
	}

	/**
	 * The argument is ignored; the position given at construction is returned as is.
	 */
	public CGPoint locationInView(PLViewBase value) {
		return position;
	}
}
