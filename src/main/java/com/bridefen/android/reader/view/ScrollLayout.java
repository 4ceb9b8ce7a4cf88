/*
 * Vertical pager of full-height screens. Children are stacked top to bottom, and at rest the
 * scroll offset is a multiple of the view height. Vertical drags past the touch slop are
 * intercepted and move the content directly. On release a screen is picked by fling speed or by
 * nearest position, and snapToScreen animates there through the Scroller that computeScroll
 * drives. When the screen changes, the hosting Reader is asked to draw the new screen and drop the
 * others.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bridefen.android.reader.mainfile.Reader;

/**
 * 一个书页的竖向分屏容器：第0屏是书页本身，第n屏是它的第n个子页（都是AbsoluteLayout）。
 * 上下滑动切屏，切到新屏后由阅读器绘制该子页并释放其他屏。
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Fling speed in pixels per second (velocity is computed per 1000 ms). Above it, a release
	 * moves one screen whatever the position.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen = 0;
	private int mTouchSlop;
	private float mLastMotionY;
	/**
	 * True once this container has taken the gesture from its children.
	 */
	private boolean mIsBeingDragged = false;
	/** 为false时不能上下滑动（如显示隐藏页时） */
	private boolean scrollFlag = true;
	/** 本次触摸从文字开始，交给文字自己滚动 */
	private boolean textTouch = false;

	public ScrollLayout(Context context) {
		super(context);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Each child is placed below the previous one at its measured height, so screen i starts
		// at the sum of the heights above it. GONE children take no space.
		int childTop = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childHeight = child.getMeasuredHeight();
				child.layout(0, childTop, child.getMeasuredWidth(), childTop + childHeight);
				childTop += childHeight;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child gets the container's own specs, so each screen is as tall as the
			// container.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		// Re-applies the current screen's offset after a size change, so the visible screen stays
		// in place.
		scrollTo(0, mCurScreen * getMeasuredHeight());
	}

	public int getCurScreen() {
		return mCurScreen;
	}

	public void setScrollFlag(boolean flag) {
		this.scrollFlag = flag;
	}

	public void setTextTouch(boolean textTouch) {
		this.textTouch = textTouch;
	}

	/**
	 * 滚动到第whichScreen屏；屏变了就绘制新屏的子页并释放其他屏
	 */
	public void snapToScreen(int whichScreen) {
		// Clamped to existing screens: with 3 children, 5 becomes 2 and -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getHeight() - getScrollY();
		if (delta != 0) {
			// Duration in ms equals distance in pixels, so an 800px move takes 800 ms.
			mScroller.startScroll(0, getScrollY(), 0, delta, Math.abs(delta));
			invalidate();
		}
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			// Drawing is handed off only when the Context is the Reader activity; anywhere else
			// the screen changes without a redraw.
			if (getContext() instanceof Reader) {
				Reader reader = (Reader) getContext();
				reader.drawChildPage(mCurScreen);
				reader.removeOtherPageViews(mCurScreen);
			}
		}
	}

	/**
	 * 直接定位到第whichScreen屏（不绘制）
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mCurScreen = whichScreen;
		// Jumps without animation and without calling the Reader, unlike snapToScreen.
		scrollTo(0, whichScreen * getHeight());
	}

	/**
	 * 滚动停下后加载当前屏上下两屏（子页）的背景
	 */
	public void addOtherView() {
		// Only the immediate neighbours get backgrounds, bounded by the first and last child.
		if (getChildCount() > 1 && getContext() instanceof Reader) {
			Reader reader = (Reader) getContext();
			if (mCurScreen + 1 < getChildCount()) {
				reader.drawChildPageBg(mCurScreen + 1);
			}
			if (mCurScreen - 1 >= 0) {
				reader.drawChildPageBg(mCurScreen - 1);
			}
		}
	}

	/**
	 * 离开这一页时复原：回到第0屏，恢复可滑动
	 */
	public void reduction() {
		// Stops any running animation first, so computeScroll cannot move the view off screen 0
		// afterwards.
		mScroller.forceFinished(true);
		scrollFlag = true;
		textTouch = false;
		setToScreen(0);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Keeps asking for frames until the Scroller reports the animation finished.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a single screen or scrolling disabled, every touch goes to the children.
		if (!scrollFlag || getChildCount() <= 1) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = ev.getY();
			// A touch that lands mid-animation takes the gesture at once, so the user can catch a
			// moving page.
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// When the touch started on text, the drag stays with the text.
			if (!textTouch && Math.abs(ev.getY() - mLastMotionY) > mTouchSlop) {
				mIsBeingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			textTouch = false;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollFlag || getChildCount() <= 1) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves up, which scrolls toward the next screen.
			int deltaY = (int) (mLastMotionY - y);
			mLastMotionY = y;
			scrollBy(0, deltaY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityY = (int) mVelocityTracker.getYVelocity();
			// Positive velocity is downward finger motion, which goes back one screen.
			if (velocityY > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityY < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				int h = getHeight();
				// Rounds to the nearest screen. With height 800 and scrollY 1250, (1250+400)/800 =
				// 2; at 1150 the result is 1. A zero height keeps the current screen and avoids
				// dividing by zero.
				snapToScreen(h == 0 ? mCurScreen : (getScrollY() + h / 2) / h);
			}
			// Runs right after snapToScreen has updated mCurScreen, so neighbours of the target
			// screen are loaded while the animation is still running.
			addOtherView();
			// The tracker is released after each gesture and obtained again on the next event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mIsBeingDragged = false;
			textTouch = false;
			break;
		}
		// Every event is consumed while scrolling is enabled.
		return true;
	}
}
