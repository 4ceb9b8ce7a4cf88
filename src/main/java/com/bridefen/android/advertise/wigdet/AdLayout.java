/*
 * A LinearLayout ad container, built either from XML attributes or directly from a Context in
 * code.
 */
package com.bridefen.android.advertise.wigdet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdLayout extends LinearLayout{

	public AdLayout(Context cxt, AttributeSet attrs) {
		super(cxt, attrs);
	}

	public AdLayout(Context context) {
		super(context);
	}

	public void setPageId(String pageId) {
		//stub method
	}

}
