/*
 * Shows a GIF whose frames are stepped by hand rather than by time. Each scroll callback from a
 * gesture detector moves one frame forward or back, wrapping at both ends, and then posts a redraw
 * message to the inherited handler. Touches reach the detector through onTouch, which first stops
 * the enclosing reader containers from intercepting them. The size comes only from
 * setShowDimension, so until that is called onMeasure reports zero by zero.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.reader.common.gif.GifView;
import com.bridefen.android.reader.mainfile.Reader;

public class HandControlGifView extends GifView implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	/**
	 * Index of the frame now held in currentImage; onScroll keeps the two in step.
	 */
	private int frameIndex;
	private GestureDetector mGestureDetector;
	private Context context;
	private int showHeight;
	private int showWidth;

	public HandControlGifView(Context mContext, String inputPath,
			String type) {
		super(mContext, inputPath, type);
		System.out.println("www");
		frameIndex = 0;
		// The view is its own gesture listener, so scroll callbacks arrive in onScroll below.
		mGestureDetector = new GestureDetector(this);
		context = mContext;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(showWidth, showHeight);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Direction compares the current pointer with the down event, not distanceX, so every
		// callback while the finger is right of where it went down steps forward. With five
		// frames, forward from index 4 wraps to 0 and backward from 0 wraps to 4.
		if (e2.getX() > e1.getX()) {
			if (frameIndex == gifDecoder.getFrameCount() - 1) {
				currentImage = gifDecoder.getFrameImage(0);
				frameIndex = 0;
			} else {
				frameIndex = frameIndex + 1;
				currentImage = gifDecoder.getFrameImage(frameIndex);
			}
		} else {
			if (frameIndex == 0) {
				currentImage = gifDecoder.getFrameImage(gifDecoder
						.getFrameCount() - 1);
				frameIndex = gifDecoder.getFrameCount() - 1;
			} else {
				frameIndex = frameIndex - 1;
				currentImage = gifDecoder.getFrameImage(frameIndex);
			}

		}
		// The frame changes either way; true is returned only when a redraw message was sent.
		if (redrawHandler != null) {
			Message msg = redrawHandler.obtainMessage();
			redrawHandler.sendMessage(msg);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Reader mReader = null;
		if (context instanceof Reader) {
			mReader = (Reader) context;
		}
		if (mReader != null) {
			// Stops both containers from taking over the gesture so drags reach the detector.
			mReader.viewPager.requestDisallowInterceptTouchEvent(true);
			mReader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
		}
		mGestureDetector.onTouchEvent(event);
		return true;
	}
	@Override
	public void setShowDimension(int width, int height) {
		this.showHeight = height;
		this.showWidth = width;
		super.setShowDimension(width, height);
	}
}
