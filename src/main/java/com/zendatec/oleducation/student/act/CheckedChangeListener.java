/*
 * Reacts to a tab change in the detail screen's radio group. It resets the indicator bar under the
 * tabs to one tab width, slides it from its last offset to the chosen tab, and switches the pager
 * to that page. It then records the new offset for the next slide and hides the soft keyboard.
 * Everything it reads and writes lives on the owning activity, so defualtW and radioButtonList
 * must be set before the first change arrives.
 */
package com.zendatec.oleducation.student.act;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import com.zendatec.oleducation.student.util.DisplayHelper;

/** RadioGroup 切换监听 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final DetailBookACT owner;

	CheckedChangeListener(DetailBookACT that) {
		owner = that;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		AnimationSet animationSet = new AnimationSet(true);
		ViewGroup.LayoutParams params1 = owner.mivCourseIcon.getLayoutParams();
		params1.width = owner.defualtW;
		owner.mivCourseIcon.setLayoutParams(params1);
		for (int i = 0; i < owner.radioButtonList.size(); i++) {
			if (checkedId == owner.radioButtonList.get(i).getId()) {
				// The target x is i tab widths plus an 8dp left margin plus 1dp per preceding tab.
				// For example, with defualtW 300, density 2 and i = 2 it slides to 600 + 16 + 4 =
				// 620 px.
				TranslateAnimation translateAnimation = new TranslateAnimation(
						owner.currentCheckedRadioButtonLeft, owner.defualtW
								* i + 8 * DisplayHelper.getInstance().getDensity()
								+ i * DisplayHelper.getInstance().getDensity(), 0, 0);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(500);
				owner.mivCourseIcon.startAnimation(animationSet);

				owner.mViewPager.setCurrentItem(i);
			}
		}
		// The stored offset comes from the pager's current item, which setCurrentItem above has
		// just changed, so the next slide starts from i * defualtW without the dp margin terms
		// used in the target.
		owner.currentCheckedRadioButtonLeft = owner.getCheckedRadioButtonLeft();
		InputMethodManager imm = (InputMethodManager) owner.ll_deatil_book.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method manager reports it active, using the
		// root layout's window token.
		if (imm.isActive())
			imm.hideSoftInputFromWindow(owner.ll_deatil_book.getApplicationWindowToken(), 0);
	}
}
