/*
 * Mutable holder for one point on an animation path: an integer position, a duration and a float
 * scale, all zero by default.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 动画路径点：坐标、到下一点的时长(ms)和缩放
 */
public class PathPoint {

	private int x;
	private int y;
	/**
	 * Milliseconds to the next point. It is a long, so durations beyond the int range still fit.
	 */
	private long internal;
	private float scale;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public long getInternal() {
		return internal;
	}

	public void setInternal(long internal) {
		this.internal = internal;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
