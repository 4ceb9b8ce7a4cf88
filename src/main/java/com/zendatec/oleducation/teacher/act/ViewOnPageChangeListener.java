/*
 * Keeps the radio tab bar in step with swipes on the course detail pager; only page selection does
 * any work.
 */
package com.zendatec.oleducation.teacher.act;

import android.support.v4.view.ViewPager;

class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final CourseDetailACT activity;
	
	ViewOnPageChangeListener(CourseDetailACT activity){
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
		if(position == 2 && activity.mDetailCommentView.isInit()){
			activity.mDetailCommentView.getCommentLists(1);
		}
		// Clicking the page's tab checks it, which reaches radioBtnChange through
		// CheckedChangeListener and moves the cursor.
		activity.radioButtonList.get(position).performClick();
	}
	
}
