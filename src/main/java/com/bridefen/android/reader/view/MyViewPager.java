/*
 * Horizontal pager whose swipe paging can be switched off. While fling is false, both touch hooks
 * return false without calling ViewPager, so drags are neither taken from child views nor turn
 * pages.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 书页的横向翻页器；setFling(false)时不能用手势翻页（如显示隐藏页时）
 */
public class MyViewPager extends ViewPager {

	/**
	 * Starts true, so a new pager swipes normally until setFling(false).
	 */
	private boolean fling = true;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFling(boolean fling) {
		this.fling = fling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return fling && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return fling && super.onTouchEvent(ev);
	}
}
