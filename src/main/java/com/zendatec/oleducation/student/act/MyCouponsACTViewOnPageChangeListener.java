/*
 * Pager half of the MyCoupons tab sync. A swipe clicks the matching radio button, and
 * MyCouponsACTrgListener turns that click into a cursor animation and a setCurrentItem call on the
 * page already shown.
 */
package com.zendatec.oleducation.student.act;

import android.support.v4.view.ViewPager;

/**
 * Keeps the radio group in step when the user swipes between pages.
 */
class MyCouponsACTViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyCouponsACT act;

	MyCouponsACTViewOnPageChangeListener(MyCouponsACT act) {
		this.act = act;
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position must stay below radioButtonList.size(), so pages and buttons must stay the same
		// in number.
		act.radioButtonList.get(position).performClick();
	}

}
