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
	HelloPanorama v = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			v = new HelloPanorama(this);



			System.out.println("++++++");
			System.out.println("dddddddd");

			// This must come before setContentView, which Android requires for window features.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFormat(PixelFormat.TRANSLUCENT);
			LinearLayout ll = new LinearLayout(this);
			ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(600,
					293);
			// The renderer, not v itself, is placed in the layout, at a fixed 600 by 293 pixels.
			ll.addView(v.renderer, llp);

			System.out.println("?????");
			setContentView(ll);


		} catch (Exception e) {
			Log.e("PLViewBase::onCreate", "Error:" + e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		System.out.println("lllll");
		// This relies on onCreate having assigned v.
		v.deactiveAccelerometer();
		v.deactiveOrientation();
		v.stopAnimation();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("333333");
		v.activateAccelerometer();
		v.activateOrientation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("ddddd");
		v.onTouchEvent(event);
		// The event goes to the panorama, but returning false reports it to the activity as
		// unhandled.
		return false;
	}
}
