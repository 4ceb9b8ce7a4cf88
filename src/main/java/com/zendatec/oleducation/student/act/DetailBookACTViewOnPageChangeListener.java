/*
 * Keeps DetailBookACT's radio tabs in step with its pager. Selecting page n clicks radio button n,
 * and the sign-up footer is hidden only on page 2.
 */
package com.zendatec.oleducation.student.act;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 页面切换监听
 */
class DetailBookACTViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final DetailBookACT owner;

    DetailBookACTViewOnPageChangeListener(DetailBookACT that) {
        owner = that;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // performClick runs the button's listeners as a real tap would. radioButtonList needs an
        // entry for every page index.
        owner.radioButtonList.get(position).performClick();
        if (position == 2) {
            owner.rl_immediately_sign_up_foot.setVisibility(View.GONE);
        } else {
            owner.rl_immediately_sign_up_foot.setVisibility(View.VISIBLE);
        }
    }
}
