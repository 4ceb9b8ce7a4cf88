/*
 * Limits the text to COLLAPSED_LINES lines until toggle switches to unlimited lines and back, and
 * after every layout pass tells the listener whether an expand button is needed.
 */
package com.zendatec.oleducation.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView folded to a few lines; toggle() unfolds and folds it. The listener learns whether the
 * text is long enough to need the expand button.
 */
public class ExpandableTextView extends TextView {

	private static final int COLLAPSED_LINES = 3;

	private boolean expanded;

	private ExpandBtnShowListener listener;

	public ExpandableTextView(Context context) {
		super(context);
		setMaxLines(COLLAPSED_LINES);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
	}

	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setMaxLines(COLLAPSED_LINES);
	}

	public void setExpandBtnBtnShowListener(ExpandBtnShowListener listener) {
		this.listener = listener;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void toggle() {
		expanded = !expanded;
		// Integer.MAX_VALUE lines means no limit while expanded.
		setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout, so the listener may hear the same answer many times; getLayout is
		// null before the first layout. While expanded the button stays, so the text can be folded
		// again.
		if (listener != null && getLayout() != null) {
			listener.showExpandBtn(expanded || getLayout().getLineCount() > COLLAPSED_LINES);
		}
	}

	public interface ExpandBtnShowListener {
		void showExpandBtn(boolean isShow);
	}
}
