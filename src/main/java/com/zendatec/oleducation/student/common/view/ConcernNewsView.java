/*
 * A LinearLayout that inflates R.layout.layout_concern_news into itself on construction, from code
 * or from XML.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;

public class ConcernNewsView extends LinearLayout {
	public ConcernNewsView(Context context) {
		super(context);
		initView(context);
	}

	public ConcernNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_concern_news, this);
		// Binds annotated members from the inflated view.
		ViewUtils.inject(this, view);
	}
}
