/*
 * Full-width popup that shows three text options from the recording_again_choice layout, each
 * wired to its own AgainRecordingClickListener that holds this popup. The constructor inflates the
 * view, sizes and configures the window, and only then binds the options, so the views exist
 * before any listener is attached. A pending flag, false at first, is kept for callers and
 * listeners to read and write through setPending and getPending.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendatec.oleducation.R;

public class AgainRecordingPopup extends PopupWindow {
	Handler handler;
	private TextView optionOne;
	private TextView optionTwo;
	private TextView optionThree;
	private Context context;
	protected LayoutInflater inflater;

	private boolean pending = false;

	/**
	 * The inflater argument is stored, but inflateView builds the view with View.inflate from the
	 * context instead; the handler is only stored here.
	 */
	public AgainRecordingPopup(Context context, LayoutInflater orientation,
			Handler handler) {
		this.context = context;
		this.inflater = orientation;
		this.handler = handler;

		View contentView = inflateView();
		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// An empty ColorDrawable still gives the window a background, which lets touches outside
		// it and the back key dismiss the focusable popup.
		setBackgroundDrawable(new ColorDrawable());
		setInputMethodMode(INPUT_METHOD_FROM_FOCUSABLE);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Focusable lets the popup take focus and key events, while SOFT_INPUT_STATE_HIDDEN keeps
		// the keyboard closed when it opens.
		setFocusable(true);
		bindViews(contentView, this.context);
	}

	public View inflateView() {
		return View.inflate(context, R.layout.recording_again_choice, null);
	}

	/**
	 * Each of the three options gets a separate listener instance bound to this popup. A missing
	 * id makes findViewById return null, and setOnClickListener then throws.
	 */
	public void bindViews(View rootView, Context mContext) {
		optionOne = (TextView) rootView
				.findViewById(R.id.recording_again__btnOne);
		optionOne.setOnClickListener(new AgainRecordingClickListener(this));

		optionTwo = (TextView) rootView
				.findViewById(R.id.recording_again__btnTwo);
		optionTwo.setOnClickListener(new AgainRecordingClickListener(this));

		optionThree = (TextView) rootView
				.findViewById(R.id.recording_again__btnThree);
		optionThree.setOnClickListener(new AgainRecordingClickListener(this));
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public boolean getPending() {
		return pending;
	}

}
