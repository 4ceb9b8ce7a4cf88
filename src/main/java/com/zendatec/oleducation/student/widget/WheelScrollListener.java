/*
 * Receives the start and the end of a wheel's scrolling, each with the WheelView concerned.
 */
package com.zendatec.oleducation.student.widget;

/**
 * 滚轮滚动监听
 */

public interface WheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
