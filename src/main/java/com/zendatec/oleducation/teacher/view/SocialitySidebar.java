/*
 * Draws the 27 index characters in equal-height cells. On touch, it maps the finger's height to
 * one of them and scrolls the attached ListView to that section through the adapter's
 * SectionIndexer.
 */
package com.zendatec.oleducation.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The A-Z index beside the friend list: touching a letter scrolls the list to the first friend
 * whose header starts with it (the list's adapter is a SectionIndexer keyed by character).
 */
public class SocialitySidebar extends View {

	private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ListView listView;

	public SocialitySidebar(Context context) {
		super(context);
	}

	public SocialitySidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SocialitySidebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = getHeight() / (float) LETTERS.length();
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length(); i++) {
			// The baseline sits 20 percent of a cell above the cell's bottom edge.
			canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A 540 pixel high bar has 20 pixel cells, so y = 30 gives 1.5, truncated to 1, which is
		// 'A'; index 0 is '#'.
		int index = (int) (event.getY() / getHeight() * LETTERS.length());
		if (index < 0 || index >= LETTERS.length() || listView == null) {
			return true;
		}
		ListAdapter adapter = listView.getAdapter();
		// Header views wrap the adapter, so it is unwrapped to find the SectionIndexer, and the
		// header count is added back because the wrapped positions exclude headers.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof SectionIndexer) {
			int position = ((SectionIndexer) adapter).getPositionForSection(LETTERS.charAt(index));
			if (position != -1) {
				listView.setSelection(position + listView.getHeaderViewsCount());
			}
		}
		// Always consumes the touch so moves keep arriving while the finger slides.
		return true;
	}
}
