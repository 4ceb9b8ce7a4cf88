/*
 * Radio-group half of the MyCoupons tab sync. It shares defualtW, currentCheckedRadioButtonLeft,
 * radioButtonList, mycoupons_image and mycoupons_viewpager with MyCouponsACT and its page
 * listener. Each check change starts a new 500 ms animation from the stored offset, so a tap
 * during an animation replaces it and does not continue from where the cursor is drawn.
 */
package com.zendatec.oleducation.student.act;

import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

/**
 * Slides the indicator to the checked tab and turns the pager to the matching page.
 */
class MyCouponsACTrgListener implements RadioGroup.OnCheckedChangeListener {
	final MyCouponsACT act;

	MyCouponsACTrgListener(MyCouponsACT act) {
		this.act = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A new set for each change keeps translations from earlier taps from adding up.
		AnimationSet animationSet = new AnimationSet(true);
		ViewGroup.LayoutParams layoutParams = act.mycoupons_image.getLayoutParams();
		// Widens the indicator to half the screen on every change.
		layoutParams.width = act.defualtW;
		act.mycoupons_image.setLayoutParams(layoutParams);
		TranslateAnimation tAnim = null;
		// Bound 2 assumes exactly two radio buttons and two pages.
		for (int i = 0; i < 2; i++) {
			// A checkedId that matches no button leaves the indicator and the pager as they were,
			// but the offset below is still read again.
			if (checkedId == act.radioButtonList.get(i).getId()) {
				// Moves from the last recorded offset to i times the tab width, e.g. 0 to 540 when
				// the second tab is picked on a 1080 px screen.
				tAnim = new TranslateAnimation(
						act.currentCheckedRadioButtonLeft, (float) act.defualtW * i, 0f,
						0f);
				// 设置动画结束时的位置
				animationSet.addAnimation(tAnim);
				animationSet.setFillBefore(true);
				// Keeps the indicator at the end position, since the animation does not move the
				// view itself.
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				act.mycoupons_image.startAnimation(animationSet);
				// Setting the page the pager already shows does not fire onPageSelected again, so
				// the two listeners do not loop.
				act.mycoupons_viewpager.setCurrentItem(i);
			}
		}
 
		// Reads back the pager's page, so it must run after setCurrentItem above.
		act.currentCheckedRadioButtonLeft = act.getCheckedRadioButtonLeft();
	}
}
