/*
 * Shows the user's coupons as two swipeable pages, a CouponsCanView and a CouponsCantView, in a
 * ViewPager paired with a two-button RadioGroup. initView fills the button list and the page list
 * in matching order. It then hooks both listener classes to this activity and sets the adapter
 * before selecting the first tab. defualtW is one tab's share of the screen width, and
 * getCheckedRadioButtonLeft turns the pager's current page into that tab's left offset.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.DownloadPagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.view.CouponsCanView;
import com.zendatec.oleducation.student.common.view.CouponsCantView;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class MyCouponsACT extends BaseACT {
	@ViewInject(R.id.top_title)
	TextView mTop_title;
	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.mycoupons_rg)
	RadioGroup mycoupons_rg;

	@ViewInject(R.id.mycoupons_rb_used)
	RadioButton mycoupons_rb_used;

	@ViewInject(R.id.mycoupons_rb_use)
	RadioButton mycoupons_rb_use;

	@ViewInject(R.id.mycoupons_image)
	ImageView mycoupons_image;
	@ViewInject(R.id.mycoupons_viewpager)
	ViewPager mycoupons_viewpager;

	// 用来存储VIEW
	private ArrayList<View> mViewList;

	/**
	 * Parallel to mViewList by index: button 0 (mycoupons_rb_used) goes with page 0
	 * (CouponsCanView), and button 1 goes with page 1.
	 */
	List<RadioButton> radioButtonList;

	float currentCheckedRadioButtonLeft;
	int defualtW;

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_my_coupons);
	}

	private void initView() {
		mTop_title.setText(getString(R.string.mycoupons));
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(mycoupons_rb_used);
		radioButtonList.add(mycoupons_rb_use);
		CouponsCanView mCouponsCanView = new CouponsCanView(instance);
		CouponsCantView mCouponsCantView = new CouponsCantView(instance);
		mViewList = new ArrayList<View>();
		mViewList.add(mCouponsCanView);
		mViewList.add(mCouponsCantView);
		// 添加点击事件
		mycoupons_rg.setOnCheckedChangeListener(new MyCouponsACTrgListener(this));
		mycoupons_viewpager
				.setOnPageChangeListener(new MyCouponsACTViewOnPageChangeListener(this));
		DownloadPagerAdapter mDownloadPagerAdapter = new DownloadPagerAdapter(
				mViewList);
		mycoupons_viewpager.setAdapter(mDownloadPagerAdapter);
		// Half the screen width because there are two tabs; on a 1080-pixel screen each tab is 540
		// wide.
		defualtW = DisplayHelper.getInstance().getScreenWidth()/2;
 
		// Must follow the defualtW assignment, otherwise the offset is computed with a width of 0.
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		 

		// Checking the first button fires MyCouponsACTrgListener, which sizes the indicator and selects page
		// 0.
		radioButtonList.get(0).setChecked(true);
		mycoupons_viewpager.setCurrentItem(0);

	}

	/**
	 * Left edge of the tab for the pager's current page: on a 1080-pixel screen, page 1 gives 1 *
	 * 540 = 540.0. Right after setAdapter the pager is on page 0, so the initial value is 0.
	 */
	final float getCheckedRadioButtonLeft() {
		int currentClickIndex = mycoupons_viewpager.getCurrentItem();
		return (float) currentClickIndex * defualtW;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Both the back arrow and the title close the screen.
	 */
	@OnClick({ R.id.top_center_backBtn, R.id.top_title })
	public void onClick(View v) {
		finish();
	}
}
