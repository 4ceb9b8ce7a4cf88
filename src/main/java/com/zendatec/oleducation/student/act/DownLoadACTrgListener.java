/*
 * Works on DownLoadACT state that it shares with the page listener: defualtW is the tab width,
 * currentCheckedRadioButtonLeft is the cursor's last x offset, and radioButtonList holds the tabs.
 * A swipe clicks a tab, which comes back here and sets the same pager item.
 */
package com.zendatec.oleducation.student.act;

import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

/**
 * Slides the cursor from the previous tab's offset to the checked tab's offset and switches the
 * pager to that tab.
 */
class DownLoadACTrgListener implements RadioGroup.OnCheckedChangeListener {

	DownLoadACT activity;
	DownLoadACTrgListener(DownLoadACT downLoadACT) {
		activity = downLoadACT;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		TranslateAnimation animation = null;
		AnimationSet animationSet = new AnimationSet(true);
		ViewGroup.LayoutParams mParams = activity.mCursor.getLayoutParams();
		// The cursor width is reset to one tab width on every change.
		mParams.width = activity.defualtW;
		activity.mCursor.setLayoutParams(mParams);
		// Only the first two buttons are compared. For example, with defualtW 360, checking the
		// second tab animates the cursor to x 360. A checkedId that matches neither leaves the
		// cursor unanimated and the pager unchanged.
		for (int i = 0; i < 2; i++) {
			if (checkedId == activity.radioButtonList.get(i).getId()) {
				
				animation = new TranslateAnimation(activity.currentCheckedRadioButtonLeft, activity.defualtW * i, 0, 0);
				animationSet.addAnimation(animation);
				animationSet.setFillBefore(true);
				// fillAfter holds the cursor at its end position, since the animation does not
				// move the view itself.
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				activity.mCursor.startAnimation(animationSet);
				activity.mViewPager.setCurrentItem(i);
			}
		}
		// Read after setCurrentItem, so the next animation starts from the newly selected tab.
		activity.currentCheckedRadioButtonLeft = activity.getCheckedRadioButtonLeft();
	}

}
