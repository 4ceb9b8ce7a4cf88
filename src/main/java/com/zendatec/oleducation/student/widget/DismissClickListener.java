/*
 * Click listener that only dismisses the builder's dialog; it serves as the default confirm button
 * when no button was set.
 */
package com.zendatec.oleducation.student.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final DialogBuilder owner;

	DismissClickListener(final DialogBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		this.owner.dialog.dismiss();
	}
}
