/*
 * Inflates view_main_top_menu into this frame and keeps a reference to its top_menu child.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lidroid.xutils.ViewUtils;
import com.zendatec.oleducation.R;

public class MainTopMenu extends FrameLayout {
	

	private View menuView;

	public MainTopMenu(Context context) {
		super(context);
		initView(context);
	}

	public MainTopMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Both constructors call this, so the child view exists and menuView is set before anything
	 * else can use it.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_main_top_menu, this);
		ViewUtils.inject(this, view);
		menuView = view.findViewById(R.id.top_menu);
	}

	
	public void getData() {

	}
	
	
	

}
