/*
 * A horizontal scroller for use under the Reader activity's viewPager and currentScrollLayout. On
 * each move it decides which of the three views gets the drag. Both handlers compare the event
 * with start and toggle requestDisallowInterceptTouchEvent on those parents. At the left or right
 * scroll edge the pager may take over and turn the page. A mostly vertical drag is released to
 * currentScrollLayout, and any other drag stays here. reader is set only when the context is a
 * Reader; otherwise all parent toggling is skipped.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.bridefen.android.reader.mainfile.Reader;

/**
 * 自定义HorizontalScrollView,需要判断用户是在左右或者上下滑动操作。然后进行相应的拦截。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	PointF start = new PointF();
	private Reader reader;

	public MyHorizontalScrollView(Context context) {
		super(context);
		if (context instanceof Reader) {
			reader = (Reader) context;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Down and up are also fed to onTouchEvent, so start is recorded and the scroller sees the
		// gesture boundaries even while not intercepting.
		if (ev.getAction() == MotionEvent.ACTION_DOWN|| ev.getAction() == MotionEvent.ACTION_UP) {
			onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// start is refreshed on down, up and moves judged vertical. Moves that return early
			// leave it at the earlier point.
			if (ev.getX() == start.x) {// 横向没有移动时不拦截
				return false;
			} else {
				// At scrollX 0 with the finger moving right there is nothing left to reveal. The
				// right-edge test instead uses scrollX + width >= scroll range with the finger
				// moving left.
				if (getScrollX() == 0 && ev.getX() > start.x) {
					if (reader != null) {
						reader.viewPager.requestDisallowInterceptTouchEvent(false);
					}
					return false; /*
									 * 父节点拦截左滑事件，这样在左滑到头时，会继续左滑ViewPager显示前一页。
									 */
				} else if (getScrollX() + getWidth() >= computeHorizontalScrollRange()&& ev.getX() < start.x) {
					if (reader != null) {
						reader.viewPager.requestDisallowInterceptTouchEvent(false);
					}
					return false; /*
									 * 父节点拦截右滑事件，这样在右滑到头时，会继续右滑ViewPager显示后一页。
									 */
				} else if ((int) Math.abs(ev.getY() - start.y) > (int) Math.abs(ev.getX() - start.x)) {/*
																										 * 判断用户拖动是否为纵方向。
																										 */
					if (reader != null) {
						reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
					}
				} else {
					// A mostly horizontal move inside the content is intercepted, so this view
					// scrolls it.
					return true;
				}
			}
		}
		// Down, up and vertical moves reach this line. A vertical move has just let
		// currentScrollLayout intercept, but the pager is still locked out.
		start.set(ev.getX(), ev.getY());
		if (reader != null) {
			reader.viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return  false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (getScrollX() == 0 && event.getX() > start.x) {
				if (reader != null) {
					reader.viewPager.requestDisallowInterceptTouchEvent(false);
				}
				return false; /*
								 * 父节点拦截左滑事件，这样在左滑到头时，会继续左滑ViewPager显示前一页。
								 */
			} else if (getScrollX() + getWidth() >= computeHorizontalScrollRange() && event.getX() < start.x) {
				if (reader != null) {
					reader.viewPager.requestDisallowInterceptTouchEvent(false);
				}
				return false; /*
								 * 父节点拦截右滑事件，这样在右滑到头时，会继续右滑ViewPager显示后一页。
								 */
			} else if ((int) Math.abs(event.getY() - start.y) > (int) Math.abs(event.getX() - start.x)) {/*
																										 * 逻辑类似interceptTouchEvent函数。
																										 */
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(false);
				}
				return false;
			} else {
				// A horizontal drag inside the content stops the vertical scroller from stealing
				// it.
				if (reader != null) {
					reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
				}
			}
		}
		// Every event that falls through refreshes start and locks both parents out before the
		// default horizontal scrolling runs.
		start.set(event.getX(), event.getY());
		if (reader != null) {
			reader.viewPager.requestDisallowInterceptTouchEvent(true);
			reader.currentScrollLayout.requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(event);
	}
}
