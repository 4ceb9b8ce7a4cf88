/*
 * Wraps the caller's confirm listener. The callback runs before the builder's dialog is dismissed,
 * so it can still read the dialog's views.
 */
package com.zendatec.oleducation.student.widget;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final DialogBuilder owner;
	private final View.OnClickListener listener;

	ConfirmClickListener(final DialogBuilder owner, View.OnClickListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		this.listener.onClick(view);
		this.owner.dialog.dismiss();
	}
}
