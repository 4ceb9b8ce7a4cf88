/*
 * Base for view holders that build their own layout. The constructor stores the activity, calls
 * the subclass's initView and keeps the result as the root returned by getRootView.
 */
package com.zendatec.oleducation.teacher.view2;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;

public abstract class BaseView {
	public Activity activity;
	//每个自定义view都会有一个view对象
	public View view;
	
	public BaseView(Activity activity) {
		// Set before initView runs, so subclasses can use activity there.
		this.activity = activity;
		//每一个子类都应该有初始化的动作
		this.view = initView();
		// binds the subclasses' @OnClick handlers (the retry buttons) to the inflated view
		ViewUtils.inject(this, view);
	}
	
	/**
	 * 每个view初始化时候的具体内容
	 */
	public abstract View initView();
	
	/**
	 * 返回根布局
	 */
	public View getRootView(){
		return view;
	}
}
