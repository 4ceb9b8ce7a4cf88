package com.zendatec.oleducation.teacher.act;

import android.support.v4.view.ViewPager;

class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final DetailAlbumACT activity;

	ViewOnPageChangeListener(DetailAlbumACT activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// performClick checks the matching radio button, which runs AlbumCheckedChangeListener and
		// keeps the cursor in step with a swipe.
		activity.radioBtnList.get(position).performClick();
	}
}
