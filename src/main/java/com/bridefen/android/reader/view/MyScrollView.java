/*
 * A vertical scroller meant to sit with MyHorizontalScrollView inside the Reader activity's
 * currentScrollLayout. On each move it compares the event with start, the last recorded point.
 * Mostly horizontal drags, and drags pushing past the top or bottom edge, are handed to
 * currentScrollLayout by allowing it to intercept; other vertical drags stay here. onTouchEvent
 * also detects a quick tap and reports it through the HidePageCallBack given to
 * setHidePageCallBack.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.bridefen.android.reader.layout.HidePageCallBack;
import com.bridefen.android.reader.mainfile.Reader;

/**
 * 自定义ScrollView,用于和HorizontalScrollView搭配滑动,
 * 并可以检测点击屏幕,然后通过回调退出隐藏页面。
 */
public class MyScrollView extends ScrollView {

	private HidePageCallBack callBack;
	PointF start = new PointF();
	float flagY = 0;
	long flagTime = 0;
	private Reader reader;

	public MyScrollView(Context context) {
		super(context);
		if (context instanceof Reader) {
			reader = (Reader) context;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Down and up are routed to onTouchEvent, so tap timing and start are recorded even when a
		// child keeps the event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN|ev.getAction() == MotionEvent.ACTION_UP) {
			onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// With no vertical movement yet there is nothing to decide, so the child keeps the
			// event.
			if (ev.getY() == start.y) {
				return false;
			}
			// Distances are truncated to int before comparing. A move of dx 10.7 and dy 10.2
			// becomes 10 against 10, is not treated as horizontal, and goes on to the edge checks.
			if ((int) Math.abs(ev.getY() - start.y) < (int) Math.abs(ev.getX()
					- start.x)) {
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			} else if (getScrollY() == 0 && ev.getY() > start.y) {
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false; // 已经滑到顶部，则不拦截事件，由父节点进行自己的处理
			} else if (getScrollY() + getHeight() >= computeVerticalScrollRange() && ev.getY() < start.y) {
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false; // 已经滑到底部，则不拦截事件，由父节点进行自己的处理
			} else {
				// A vertical drag inside the content is intercepted, so this view scrolls it.
				return true;
			}
		} else {
			// Non-move events reset start and keep currentScrollLayout from intercepting.
			start.set(ev.getX(), ev.getY());
			if (reader != null) {
				reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
			}
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if ((int) Math.abs(event.getY() - start.y) < (int) Math.abs(event
					.getX() - start.x)) {/***
										 * 逻辑类似interceptTouchEvent函数。
										 */
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			} else if (getScrollY() == 0 && event.getY() > start.y) {
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			} else if (getScrollY() + getHeight() >= computeVerticalScrollRange()
					&& event.getY() < start.y) {
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		}
		// 判断点击屏幕
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Tap test: the up event must have exactly the same y as the down event and arrive
			// within 100 ms. Any vertical drift, even a fraction of a pixel, cancels it.
			flagY = event.getY();
			flagTime = System.currentTimeMillis();
		}
		if (event.getAction() == MotionEvent.ACTION_UP
				&& callBack != null
				&& flagY == event.getY()
				&& (System.currentTimeMillis() - flagTime) < 100) {
			callBack.ExitHidePage();
		}
		// Moves that stay here fall through to update start, so distances are measured between
		// successive events rather than from the down point.
		start.set(event.getX(), event.getY());
		if (reader != null) {
			reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Without a callback, taps are still timed but nothing is reported.
	 */
	public void setHidePageCallBack(HidePageCallBack callBack) {
		this.callBack = callBack;
	}
}
