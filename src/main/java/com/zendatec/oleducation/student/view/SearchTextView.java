/*
 * A plain EditText subclass that adds no behaviour; its two constructors allow creation from code
 * and from layout XML.
 */
package com.zendatec.oleducation.student.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框.
 */
public class SearchTextView extends EditText {

	public SearchTextView(Context context) {
		super(context);
	}

	public SearchTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
