/*
 * Pager listener for DownLoadACT. On each page selection it clicks the matching tab. It then calls
 * setEditStatus only when the selected page's EditCallback status differs from the tag on the
 * shared edit button.
 */
package com.zendatec.oleducation.student.act;

import android.support.v4.view.ViewPager;

import com.zendatec.oleducation.student.base.EditCallback;

class DownLoadACTViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

	DownLoadACT activity;
	DownLoadACTViewOnPageChangeListener(DownLoadACT activity2) {
		activity = activity2;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int currentIndex) {
		// Clicking the radio button keeps tab and cursor in step with a swipe; DownLoadACTrgListener then
		// sets the same pager item.
		activity.radioButtonList.get(currentIndex).performClick();
		EditCallback status = (EditCallback) activity.mViewPager.getChildAt(currentIndex);
		// Syncs the shared edit button to the new page's own edit state; the child at currentIndex
		// is cast without a null check.
		if (status.getStatus() != (Boolean) activity.mBtnEdit.getTag()) {
			// Because this runs only on a mismatch, swiping between two pages in the same edit
			// state leaves the button untouched.
			activity.setEditStatus(status.getStatus());
		}
	}

}
