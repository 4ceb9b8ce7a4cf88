/*
 * Clips the ImageView's normal drawing to a rounded rectangle the size of the view, with 8 dp
 * corners.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: an ImageView drawn inside a rounded rectangle.
 */
public class XCRoundRectImageView extends ImageView {

	private final Path clip = new Path();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Converts 8 dp to pixels: on a density 2.0 screen the radius is 16 px.
		float radius = 8 * getResources().getDisplayMetrics().density;
		// The path is rebuilt on every draw, so size changes are picked up; reset drops the
		// previous outline.
		clip.reset();
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		// Save and restore confine the clip to the image drawing, so later drawing on the canvas
		// is not clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
