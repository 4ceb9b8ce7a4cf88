/*
 * Live tab with two entries: the search icon opens SearchACT and the interaction icon opens
 * CoursewareACT. It inflates frg_online_main and leaves the view setup, data loading and release
 * hooks empty, so it holds no state of its own.
 */
package com.zendatec.oleducation.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.CoursewareACT;
import com.zendatec.oleducation.student.act.SearchACT;
import com.zendatec.oleducation.student.base.AbstractLevelFragment;

/**
 * 直播
 */
public class OnlineFragment extends AbstractLevelFragment {

	@ViewInject(R.id.interaction_iv)
	ImageButton mInteraction;
	/**
	 * 点击事件，进入搜索界面
	 */
	@OnClick(R.id.search_iv)
	public void searchOnClick(View v) {
		startActivity(new Intent(getActivity(), SearchACT.class));
	}

	@Override
	@SuppressLint("InflateParams")
	protected View initView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.frg_online_main, null);
	}

	@Override
	protected void initView(View view) {
	}

	/**
	 * 进入课件界面
	 */
	@OnClick(R.id.interaction_iv)
	public void interactionOnClick(View v) {
		startActivity(new Intent(getActivity(), CoursewareACT.class));
	}

	@Override
	protected void release() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
	}
}
