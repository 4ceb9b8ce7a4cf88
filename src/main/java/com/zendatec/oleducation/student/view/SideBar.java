/*
 * Draws 27 index labels in equal-height rows down the view and maps touch positions to the same
 * rows. Every touch event other than ACTION_UP picks the row under the finger, notifies the
 * listener and shows that letter in the dialog TextView; ACTION_UP hides the TextView. The
 * listener and the TextView are both optional and may be set in any order, since each use checks
 * for null.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 字母索引条: A-Z and #; touching a letter reports it and shows it in the dialog text view.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView dialogText;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView dialogText) {
		this.dialogText = dialogText;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Row height: a 540 px view divided by 27 letters gives 20 px per row.
		float h = getHeight() / (float) LETTERS.length;
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(h * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			// The baseline sits 0.2 of a row above the row's bottom. With 20 px rows, A is drawn
			// at y = 16 with 14 px text.
			canvas.drawText(LETTERS[i], getWidth() / 2f, h * (i + 1) - h * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Uses the same row mapping as drawing: y = 50 in a 540 px view gives 50 / 540 * 27 = 2.5,
		// truncated to 2, which is C. Y values past the bottom give 27 or more and are skipped by
		// the range check below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (dialogText != null) {
				dialogText.setVisibility(View.INVISIBLE);
			}
		} else if (index >= 0 && index < LETTERS.length) {
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (dialogText != null) {
				dialogText.setText(LETTERS[index]);
				dialogText.setVisibility(View.VISIBLE);
			}
		}
		// Always returning true keeps the whole gesture, including ACTION_UP, coming here. Because
		// super is never called, onTouchEvent, touch listeners and click handling of this view
		// never run.
		return true;
	}
}
