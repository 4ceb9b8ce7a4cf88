/*
 * Pans and pinch-zooms an ImageView by editing its image matrix from touch events. One finger
 * starts a drag, and a second finger more than 10 pixels away starts a zoom about the two fingers'
 * midpoint. Each move rebuilds the matrix from the copy saved at the gesture's start. On release,
 * a touch shorter than 200 ms becomes a click; otherwise CheckView clamps the zoom and pulls the
 * image edges back to the display. The view is taken from each event, and tempImageWidth/Height
 * carry the scaled size that decides which axes may pan.
 */
package com.bridefen.android.reader.util;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MulitPointTouchListener implements View.OnTouchListener {
	/**
	 * matrix is written to the view after each event; savedMatrix holds the transform at the
	 * gesture's start, so moves apply a total offset or scale instead of accumulating.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	/**
	 * Axis the last drag was limited to (Horizontal or Vertical, 0 otherwise), so CheckView
	 * corrects only that axis; cleared on release.
	 */
	int type = 0;
	int mode = NONE;
	final static int Horizontal = 2;
	final static int Vertical = 1;
	final static int NONE = 0;
	final static int DRAG = 1;
	final static int ZOOM = 2;

	PointF start = new PointF();
	PointF mid = new PointF();
	/**
	 * Finger distance when the zoom began; the move scale is newDist / oldDist.
	 */
	float oldDist = 1f;
	private ImageView view;
	private long currentTime = System.currentTimeMillis();

	private int displayWidth;
	private int displayHeight;
	private int bitmapWidth;
	private int bitmapHeigth;
	/**
	 * Displayed image size, starting at the bitmap size and changed only by CheckView's zoom
	 * branch.
	 */
	private float tempImageWidth;
	private float tempImageHeight;
	static final float minScaleR = 1.0f;
	static final float MAX_SCALE = 3.0f;

	boolean forbidZoom = true;

	public MulitPointTouchListener(int displayWidth, int displayHeight,
			int bitmapWidth, int bitmapHeigth) {
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		this.bitmapWidth = bitmapWidth;
		this.bitmapHeigth = bitmapHeigth;
		tempImageWidth = this.bitmapWidth;
		tempImageHeight = this.bitmapHeigth;

	}

	/**
	 * Must follow matrix.reset(), since it post-translates. Axes that fit are centred, e.g.
	 * display 800 and bitmap 600 gives (800-600)/2 = 100; when both overflow the image is shifted
	 * back by half, e.g. bitmap 1000 gives -100.
	 */
	private void reset() {
		if (bitmapWidth <= displayWidth && bitmapHeigth <= displayHeight) {
			matrix.postTranslate((displayWidth - bitmapWidth) / 2,
					(displayHeight - bitmapHeigth) / 2);
			view.setImageMatrix(matrix);

		} else if (bitmapWidth > displayWidth && bitmapHeigth <= displayHeight) {
			matrix.postTranslate(0, (displayHeight - bitmapHeigth) / 2);
			view.setImageMatrix(matrix);
		} else if (bitmapWidth <= displayWidth && bitmapHeigth > displayHeight) {
			matrix.postTranslate((displayWidth - bitmapWidth) / 2, 0);
			view.setImageMatrix(matrix);
		} else if (bitmapWidth > displayWidth && bitmapHeigth > displayHeight) {
			matrix.postTranslate(-(bitmapWidth - displayWidth) / 2,
					-(bitmapHeigth - displayHeight) / 2);
			view.setImageMatrix(matrix);
		} else {
			matrix.postTranslate(0, 0);
			view.setImageMatrix(matrix);
		}

	}

	// Clamps the scale to [minScaleR, MAX_SCALE] and keeps the image edges inside the display
	private void CheckView() {

		// Matrix.getValues is row-major: p[0] and p[4] are the x and y scales, p[2] and p[5] the x
		// and y translations.
		float[] p = new float[9];
		matrix.getValues(p);
		if (mode == ZOOM) {
			if (p[0] < minScaleR) {
				matrix.reset();
				reset();
				tempImageWidth = bitmapWidth;
				tempImageHeight = bitmapHeigth;
			} else if (p[0] > MAX_SCALE) {
				// Above 3x the matrix becomes a pure 3x scale at the origin, dropping the
				// pinch-centre offset; a 400-wide bitmap then counts as 1200 wide.
				matrix.reset();
				matrix.postScale(MAX_SCALE, MAX_SCALE);

				tempImageWidth = bitmapWidth * MAX_SCALE;
				tempImageHeight = bitmapHeigth * MAX_SCALE;

			} else {
				// In range the scale is kept, e.g. 1.5 on a 400-wide bitmap gives 600.
				tempImageWidth = bitmapWidth * p[0];
				tempImageHeight = bitmapHeigth * p[0];
			}
		} else if (mode == DRAG) {
			if (p[2] > 0 && type != Vertical) {
				matrix.postTranslate(-p[2], 0);
			}
			if (p[5] > 0 && type != Horizontal) {
				matrix.postTranslate(0, -p[5]);
			}
			// If the right edge ends inside the display, shift it onto that edge: x -500, width
			// 1200, display 800 gives 700 < 800, so move right by 100.
			if (p[2] + tempImageWidth < displayWidth && type != Vertical) {
				matrix.postTranslate(displayWidth - p[2] - tempImageWidth, 0);

			}
			if (p[5] + tempImageHeight < displayHeight && type != Horizontal) {
				matrix.postTranslate(0, displayHeight - p[5] - tempImageHeight);
			}

		}
		Log.v("MulitPoint", "x:  " + p[2] + "y: " + p[5] + "sx: " + p[0]
				+ "sy: " + p[4]);
	}

	public boolean onTouch(View v, MotionEvent event) {
		view = ((ImageView) v);

		// ACTION_MASK strips the pointer index so second-finger events match ACTION_POINTER_DOWN
		// and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			System.out.println("dd");
			// Starting from the view's current matrix lets a new gesture continue from where the
			// last one left the image.
			matrix.set(view.getImageMatrix());
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			currentTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			System.out.println("aaa");
			oldDist = spacing(event);
			// Requiring more than 10 pixels keeps the later newDist / oldDist ratio off a tiny
			// starting distance.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
			}
			break;

		case MotionEvent.ACTION_MOVE:

			if (mode == DRAG) {
				matrix.set(savedMatrix);
				float xDifference;
				float yDifference;
				// An image smaller than the display both ways cancels the drag; if only one side
				// fits, movement is limited to the other axis.
				if (tempImageHeight < displayHeight
						&& tempImageWidth < displayWidth) {
					mode = NONE;
				}
				else if (tempImageHeight < displayHeight) {
					matrix.postTranslate(event.getX() - start.x, 0);
					type = Horizontal;
				} else if (tempImageWidth < displayWidth) {
					type = Vertical;
					matrix.postTranslate(0, event.getY() - start.y);

				} else {


					xDifference = event.getX() - start.x;
					yDifference = event.getY() - start.y;
					matrix.postTranslate(xDifference, yDifference);
				}
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// Fingers going from 100 to 150 pixels apart give scale 1.5 about the saved
					// midpoint, applied to savedMatrix.
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// A short touch is treated as a click
			if ((System.currentTimeMillis() - currentTime) < 200) {
				// The early return skips CheckView and setImageMatrix, so movement during a short
				// touch is not shown; the next ACTION_DOWN reloads matrix from the view.
				mode = NONE;
				view.performClick();
				return true;
			}
			// CheckView branches on mode, so it must run before mode is cleared.
			CheckView();
			mode = NONE;
			type = 0;
			break;
		}

		view.setImageMatrix(matrix);
		return true;
	}

	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called once a second finger is down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
