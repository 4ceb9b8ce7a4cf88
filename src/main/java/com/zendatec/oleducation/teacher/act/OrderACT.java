/*
 * Shows an order management screen that switches, inside a ViewPager, between three order pages:
 * all, today and one month. You can move between them by swiping or by tapping a tab header.
 * initView fixes the page order at 0, 1 and 2, and both the scroll listener and onClick use those
 * indexes to pick which tab text and underline to color with R.color.r while the others get the
 * normal colors. mTitle is used right after super.onCreate, so the injected views must already
 * exist at that point.
 */
package com.zendatec.oleducation.teacher.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.teacher.adapter.OrderPagerAdapter;
import com.zendatec.oleducation.teacher.view.AllOrderPager;
import com.zendatec.oleducation.teacher.view.OneMonthOrderPager;
import com.zendatec.oleducation.teacher.view.TodayOrderPager;
import com.zendatec.oleducation.teacher.view2.BaseView;

import java.util.ArrayList;
import java.util.List;

public class OrderACT extends BaseACT {

	@ViewInject(R.id.allOrder)TextView allOrder;
	@ViewInject(R.id.todayOrder)TextView todayOrder;
	@ViewInject(R.id.oneMonthOrder)TextView oneMonthOrder;
	@ViewInject(R.id.viewPager)ViewPager viewPager;
	/**
	 * Its order sets the page indexes that the tab coloring in both listeners depends on.
	 */
	private List<BaseView> pagers;
	@ViewInject(R.id.top_title)TextView mTitle;
	@ViewInject(R.id.lineAll)View lineAll;
	@ViewInject(R.id.lineOneMonth)View lineOneMonth;
	@ViewInject(R.id.lineToday)View lineToday;
	
	@Override
	public void addCurrentLayout() {
		super.addCurrentLayout();
		// setContentView replaces any content view set by the super call.
		this.setContentView(R.layout.act_order);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle.setText(R.string.text_ordermanager);
		initView();
	}

	private void initView(){
		// The order added here must stay all, today, one month, because the switches in
		// onPageScrolled and onClick map 0, 1 and 2 to those tabs.
		pagers = new ArrayList<BaseView>();
		pagers.add(new AllOrderPager(this));
		pagers.add(new TodayOrderPager(this));
		pagers.add(new OneMonthOrderPager(this));
		OrderPagerAdapter adapter = new OrderPagerAdapter(this,pagers);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			// Empty, so tab colors follow scrolling alone.
			@Override
			public void onPageSelected(int arg0) {		}
			//左右滑动
			@Override
			public void onPageScrolled(int positon, float arg1, int arg2) {
				// position is the leftmost page currently visible, so while you drag from page 0
				// toward page 1 the "all" tab stays highlighted until page 1 fills the screen.
				// This callback fires on every scroll step, so the same colors are set again and
				// again.
				switch (positon) {
					case 0:
						allOrder.setTextColor(getResources().getColor(R.color.r));
						todayOrder.setTextColor(getResources().getColor(R.color.text));
						oneMonthOrder.setTextColor(getResources().getColor(R.color.text));
						
						lineAll.setBackgroundColor(getResources().getColor(R.color.r));
						lineOneMonth.setBackgroundColor(getResources().getColor(R.color.line));
						lineToday.setBackgroundColor(getResources().getColor(R.color.line));
						break;
					case 1:
						todayOrder.setTextColor(getResources().getColor(R.color.r));
						allOrder.setTextColor(getResources().getColor(R.color.text));
						oneMonthOrder.setTextColor(getResources().getColor(R.color.text));
						
						lineToday.setBackgroundColor(getResources().getColor(R.color.r));
						lineOneMonth.setBackgroundColor(getResources().getColor(R.color.line));
						lineAll.setBackgroundColor(getResources().getColor(R.color.line));
						break;
					case 2:
						oneMonthOrder.setTextColor(getResources().getColor(R.color.r));
						todayOrder.setTextColor(getResources().getColor(R.color.text));
						allOrder.setTextColor(getResources().getColor(R.color.text));
						
						lineOneMonth.setBackgroundColor(getResources().getColor(R.color.r));
						lineAll.setBackgroundColor(getResources().getColor(R.color.line));
						lineToday.setBackgroundColor(getResources().getColor(R.color.line));
						break;
								
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {		}
		});
	}
	
	/**
	 * The ids must match the all, today and one-month tab views. They are listed here and
	 * in the switch below, so both need updating together.
	 */
	@OnClick({R.id.top_back_Btn,R.id.llAllOrder,R.id.llTodayOrder,R.id.llMonthOrder})
	private void onClick(View v){
		switch (v.getId()) {
			case R.id.top_back_Btn:
				finish();
				break;
			case R.id.llAllOrder://全部
				// Each tab click moves the pager and sets the colors directly, so the highlight
				// changes at once without waiting for the scroll callback.
				viewPager.setCurrentItem(0);
				allOrder.setTextColor(getResources().getColor(R.color.r));
				todayOrder.setTextColor(getResources().getColor(R.color.text));
				oneMonthOrder.setTextColor(getResources().getColor(R.color.text));
				lineAll.setBackgroundColor(getResources().getColor(R.color.r));
				lineOneMonth.setBackgroundColor(getResources().getColor(R.color.line));
				lineToday.setBackgroundColor(getResources().getColor(R.color.line));
				break;
			case R.id.llTodayOrder://今日
				// Index 1 must match TodayOrderPager's position in pagers.
				viewPager.setCurrentItem(1);
				todayOrder.setTextColor(getResources().getColor(R.color.r));
				allOrder.setTextColor(getResources().getColor(R.color.text));
				oneMonthOrder.setTextColor(getResources().getColor(R.color.text));
				
				lineToday.setBackgroundColor(getResources().getColor(R.color.r));
				lineOneMonth.setBackgroundColor(getResources().getColor(R.color.line));
				lineAll.setBackgroundColor(getResources().getColor(R.color.line));
				
				break;
			case R.id.llMonthOrder://月余
				// Index 2 must match OneMonthOrderPager's position in pagers.
				viewPager.setCurrentItem(2);
				oneMonthOrder.setTextColor(getResources().getColor(R.color.r));
				todayOrder.setTextColor(getResources().getColor(R.color.text));
				allOrder.setTextColor(getResources().getColor(R.color.text));
				
				lineOneMonth.setBackgroundColor(getResources().getColor(R.color.r));
				lineAll.setBackgroundColor(getResources().getColor(R.color.line));
				lineToday.setBackgroundColor(getResources().getColor(R.color.line));
				break;
		}
	}
	
}
