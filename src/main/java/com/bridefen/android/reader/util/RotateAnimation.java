/*
 * Flip animation used as a view's transformation. Every frame it reports progress to the listener,
 * turns the camera by an angle derived from that progress, pushes the view back in depth, and
 * applies the matrix around the given center. The rotation axis defaults to Y and can be switched
 * to X before the animation starts.
 */
package com.bridefen.android.reader.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 元素组的翻转动画：绕中心(cx,cy)沿Y轴(左右)或X轴(上下)翻转180度；过半时换成背面，
 * 后半程反向转回，所以新内容不会是镜像。监听器每帧收到进度(0..1)，过半时调用方换内容。
 */
public class RotateAnimation extends Animation {

	public static final int ROTATE_X = 0;
	public static final int ROTATE_Y = 1;

	public interface InterpolatedTimeListener {
		void interpolatedTime(float interpolatedTime);
	}

	private static final long DURATION = 800;
	private static final float DEPTH_Z = 310.0f;

	private final float centerX;
	private final float centerY;
	/** true为正向(左往右、上往下)翻转 */
	private final boolean forward;
	private int rotate_type = ROTATE_Y;
	private Camera camera;
	private InterpolatedTimeListener listener;

	public RotateAnimation(float cx, float cy, boolean forward) {
		this.centerX = cx;
		this.centerY = cy;
		this.forward = forward;
		// Duration is always 800 ms; the constructor sets it and nothing changes it.
		setDuration(DURATION);
	}

	public void setRotate_type(int rotate_type) {
		this.rotate_type = rotate_type;
	}

	public void setInterpolatedTimeListener(InterpolatedTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The Camera is created here, so applyTransformation must only run after initialize. The
		// Animation framework does this before the first frame.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (listener != null) {
			listener.interpolatedTime(interpolatedTime);
		}
		// Example: at t=0.25 the angle is 45°. At t=0.75 it is 135-180 = -45°. The view turns to
		// 90°, jumps to -90° and comes back to 0.
		float degree = 180.0f * interpolatedTime;
		if (interpolatedTime > 0.5f) {
			degree -= 180.0f;
		}
		if (!forward) {
			// Backward flips mirror the angle so the turn goes the other way.
			degree = -degree;
		}
		// 翻到一半时离屏幕最远
		float depth = (0.5f - Math.abs(interpolatedTime - 0.5f)) * DEPTH_Z;
		final Matrix matrix = t.getMatrix();
		// save/restore keeps this frame's translation and rotation from accumulating into the next
		// frame.
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		if (rotate_type == ROTATE_X) {
			camera.rotateX(degree);
		} else {
			camera.rotateY(degree);
		}
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the center to the origin before the camera matrix and back afterwards makes the
		// turn pivot around (cx,cy) instead of the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
