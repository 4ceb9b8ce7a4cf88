/*
 * Wraps the caller's cancel listener. It runs that listener first and then dismisses the builder's
 * dialog, so the callback still sees the dialog open.
 */
package com.zendatec.oleducation.student.widget;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final DialogBuilder owner;
	private final View.OnClickListener listener;

	CancelClickListener(final DialogBuilder owner, View.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		this.listener.onClick(view);
		this.owner.dialog.dismiss();
	}
}
