/*
 * A Gallery that moves one item per fling and only takes touch streams that are mostly horizontal,
 * so vertical drags reach its children. onInterceptTouchEvent stores the down point in iStart and
 * the latest offsets in idx and idy. It also passes the down event to onTouchEvent, so the
 * gallery's own gesture handling starts before it decides whether to intercept.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {
	private static final String TAG = "MyGallery";
	PointF iStart = new PointF();
	int idx = 0, idy = 0;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
							float velocityY) {

		// Only the start and end x decide the direction; velocity is ignored. super is not called,
		// so each fling becomes a single one-item DPAD step instead of a momentum scroll.
		if (e2.getX() > e1.getX()) { // 用户向右滑动
			onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		} else { // 用户向左滑动
			onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Log.v(TAG, ev.getAction() + "   fasdfasdfasd");

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Resetting the offsets means a plain tap reaches ACTION_UP with 0 against 0 and
				// is not intercepted.
				idx = idy = 0;
				iStart.set(ev.getX(), ev.getY());
				this.onTouchEvent(ev);
				return false;
			case MotionEvent.ACTION_UP:
				Log.v(TAG, "interceptTouch  up..." + idy + "??" + idx);
				// On release, the gallery intercepts only if the last recorded move was more
				// horizontal than vertical.
				if (Math.abs(idy) >= Math.abs(idx)) {
					return false;
				} else {
					return true;
				}
			case MotionEvent.ACTION_MOVE:
				idy = (int) Math.floor(iStart.y - ev.getY());
				idx = (int) Math.floor(iStart.x - ev.getX());
				System.out.println(idy + "??" + idx);
				// Mid-gesture the vertical offset counts double. For example, dy 30 and dx 50
				// gives 60 >= 50, so the child keeps the event. dx must exceed twice dy before the
				// gallery takes over.
				if (Math.abs(idy) * 2 >= Math.abs(idx)) { // Y轴变化较大时不拦截
					return false;
				} else {
					return true;
				}
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.v(TAG, "MyGallery onTouchEvent... action :" + event.getAction());
		return super.onTouchEvent(event);
	}
}
