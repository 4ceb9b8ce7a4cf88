/*
 * Shows the prize that was just claimed, as a dialog-style screen. Its title and icon URL come
 * from the intent extras "title" and "iconurl" that ShakeWindow's collect handler puts there.
 * Tapping the close icon finishes it, and outside touches are turned off.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.util.DisplayHelper;

/**
 * 点击领取后的中奖对话框
 * 
 */
public class ShakeWindowSuccessACT extends BaseACT {

	@ViewInject(R.id.iv_shakesuccess_close)
	ImageView iv_shakesuccess_close;
	private ImageView iv_shakesuccess;
	private TextView tv_prizetitle;

	/**
	 * Looks up its views by id, so it only works once the content view is set. Otherwise
	 * findViewById returns null and setText fails.
	 */
	private void initView() {
		tv_prizetitle = (TextView) findViewById(R.id.tv_prizetitle);
		iv_shakesuccess = (ImageView) findViewById(R.id.iv_shakesuccess);
		Intent intent = getIntent();
		String iconurl = intent.getStringExtra("iconurl");
		String title = intent.getStringExtra("title");
		tv_prizetitle.setText(title);
		// A null or missing iconurl is passed to ImageLoader unchanged.
		ImageLoader.getInstance().displayImage(iconurl, iv_shakesuccess,
				DisplayHelper.getInstance().getDefaultDisplayOptions());
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.shake_window_success);
	}

	@OnClick({ R.id.iv_shakesuccess_close })
	public void onClick(View view) {
		// 关闭页面
		finish();
	}
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 将背景板设置为模态对话框，点击边缘不消失。
		this.setFinishOnTouchOutside(false);
		// Runs after super.onCreate, so the layout and the injected views are in place before the
		// text and image are set.
		initView();
	}
}
