/*
 * Activity that hosts a HelloPanorama: onCreate builds it and shows its renderer in a fixed-size
 * layout, onPause and onResume switch its accelerometer and orientation input off and on, and
 * touches on the activity are passed on to it.
 */
package com.android.panoramagl.hellopanorama;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

public class test extends Activity {
	HelloPanorama panorama = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			panorama = new HelloPanorama(this);



			System.out.println("++++++");
			System.out.println("dddddddd");

			// Android requires this call before setContentView and throws otherwise, so it must
			// stay ahead of the layout code below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			LinearLayout ll = new LinearLayout(this);
			ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(600,
					293);
			// The renderer, not panorama itself, is placed in the layout, at a fixed 600 by 293 pixels.
			ll.addView(panorama.renderer, llp);

			System.out.println("?????");
			setContentView(ll);


		} catch (Exception e) {
			Log.e("PLViewBase::onCreate", "Error:" + e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		System.out.println("lllll");
		// This relies on onCreate having assigned panorama.
		panorama.deactiveAccelerometer();
		panorama.deactiveOrientation();
		panorama.stopAnimation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("333333");
		// Mirrors onPause; unlike onPause, this does not touch the animation.
		panorama.activateAccelerometer();
		panorama.activateOrientation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("ddddd");
		panorama.onTouchEvent(event);
		// Returns false whatever panorama did with the event, so the activity always reports it as
		// unhandled.
		return false;
	}
}
