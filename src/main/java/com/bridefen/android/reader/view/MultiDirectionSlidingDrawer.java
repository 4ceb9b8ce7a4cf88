/*
 * Vertical LinearLayout that acts as a drawer. mExpanded is the one source of truth for its state.
 * open and close change visibility and notify listeners immediately. animateOpen and animateClose
 * add a slide of the content by its own height. Tapping the handle toggles between the animated
 * versions. Handle and content are found by id after inflation, and either may be absent.
 */
package com.bridefen.android.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.bridefen.android.pad.test.R;

/**
 * 阅读器顶部的抽屉菜单：子视图R.id.handle是把手，点它打开或关闭；R.id.content是内容，
 * 打开时显示并从上方滑入，关闭时滑出并隐藏。
 */
public class MultiDirectionSlidingDrawer extends LinearLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	private static final int ANIMATION_DURATION = 250;

	private View mHandle;
	private View mContent;
	/**
	 * Starts false, which matches the content being hidden in onFinishInflate.
	 */
	private boolean mExpanded = false;
	private OnDrawerOpenListener mOnDrawerOpenListener;
	private OnDrawerCloseListener mOnDrawerCloseListener;

	public MultiDirectionSlidingDrawer(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only after inflation, so the lookups happen here and not in the
		// constructors.
		mHandle = findViewById(R.id.handle);
		mContent = findViewById(R.id.content);
		if (mContent != null) {
			// Hiding the content at inflate makes the drawer start closed, in line with mExpanded.
			mContent.setVisibility(View.GONE);
		}
		if (mHandle != null) {
			mHandle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					animateToggle();
				}
			});
		}
	}

	public boolean isOpened() {
		return mExpanded;
	}

	public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
		mOnDrawerOpenListener = listener;
	}

	public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
		mOnDrawerCloseListener = listener;
	}

	public void animateToggle() {
		if (mExpanded) {
			animateClose();
		} else {
			animateOpen();
		}
	}

	public void open() {
		// Calling it while already open does nothing, so the listener fires once per real state
		// change.
		if (mExpanded) {
			return;
		}
		mExpanded = true;
		if (mContent != null) {
			mContent.setVisibility(View.VISIBLE);
		}
		if (mOnDrawerOpenListener != null) {
			mOnDrawerOpenListener.onDrawerOpened();
		}
	}

	public void close() {
		if (!mExpanded) {
			return;
		}
		mExpanded = false;
		if (mContent != null) {
			mContent.setVisibility(View.GONE);
		}
		if (mOnDrawerCloseListener != null) {
			mOnDrawerCloseListener.onDrawerClosed();
		}
	}

	public void animateOpen() {
		if (mExpanded) {
			return;
		}
		// open() makes the content VISIBLE first, so the slide-in is drawn. The open listener
		// fires before the animation finishes.
		open();
		if (mContent != null) {
			// Y goes from -1 to 0 times the content's own height, so it slides down into place
			// from directly above.
			Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
			a.setDuration(ANIMATION_DURATION);
			mContent.startAnimation(a);
		}
	}

	public void animateClose() {
		if (!mExpanded) {
			return;
		}
		if (mContent != null) {
			Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
			a.setDuration(ANIMATION_DURATION);
			mContent.startAnimation(a);
		}
		close();
	}
}
