/*
 * Custom vertical picker that draws five rows centred on currentItem, the centre in black and the
 * rest in grey, with text from a WheelAdapter. Dragging changes currentItem one step per row
 * height through setCurrentItem. That method wraps the index in cyclic mode, ignores out-of-range
 * indices otherwise, and notifies every DateChangedListener with the old and new index. The
 * measured height is five row heights derived from textSize, so textSize must be set before layout
 * for the height to match the drawn text.
 */
package com.zendatec.oleducation.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮: shows the adapter's items around the current one; dragging up or down moves the current
 * item one step per row height.
 */
public class WheelView extends View {

	/** 字体大小, set by DatePicker from the screen height. */
	public int textSize;

	/**
	 * Odd, so one row sits in the middle with two above and two below.
	 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	/**
	 * Changes only through setCurrentItem, which keeps it within 0..count-1 of the adapter at that
	 * time; it starts at 0.
	 */
	private int currentItem;
	private boolean isCyclic;
	private final List<DateChangedListener> changingListeners = new LinkedList<DateChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastTouchY;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps any integer into range. With count 12, -1 becomes 11 and 13 becomes 1; the
			// extra + count handles Java's negative remainder.
			index = ((index % count) + count) % count;
		}
		// Listeners fire only on a real change, in registration order, with the old index first.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (DateChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(DateChangedListener listener) {
		changingListeners.add(listener);
	}

	private int itemHeight() {
		// A row is twice the text size, falling back to 24 px text when textSize is unset: 48 px
		// rows and a 240 px tall view.
		return (textSize > 0 ? textSize : 24) * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// heightMeasureSpec is ignored; the height is always five rows.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				itemHeight() * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		paint.setTextSize(textSize > 0 ? textSize : 24);
		paint.setTextAlign(Paint.Align.CENTER);
		int h = itemHeight();
		// i runs from -2 to 2. In non-cyclic mode, indices before 0 or past the end go to the
		// adapter unchanged, and a null text leaves that row blank.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Vertical centring: (i + 2) * h is the top of the row, h / 2 reaches its middle, and
			// subtracting half of ascent + descent centres the glyphs there. With h = 48 the
			// centre row's middle is at y = 120.
			float y = (i + VISIBLE_ITEMS / 2) * h + h / 2 - (paint.ascent() + paint.descent()) / 2;
			canvas.drawText(text, getWidth() / 2, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Returning true on ACTION_DOWN is needed to receive the MOVE events that follow.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - lastTouchY;
			// One step per full row height of drag. With 48 px rows, dragging up 50 px moves to
			// the next item and resets the reference point, so a long drag steps repeatedly.
			if (Math.abs(dy) >= itemHeight()) {
				setCurrentItem(currentItem + (dy < 0 ? 1 : -1));
				lastTouchY = event.getY();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
