/*
 * Two-tab screen of followed items. A radio group with two buttons and a view pager holding a news
 * view and a manager view are kept in step. An underline cursor, half the screen wide, slides
 * under the checked tab. Checking a button moves the pager and animates the cursor; swiping the
 * pager clicks the matching button, which goes through the same checked handler. The cursor's
 * current left edge is kept in a field, so each animation starts where the last one ended.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.adapter.ConcernPagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.view.ConcernManagerView;
import com.zendatec.oleducation.student.common.view.ConcernNewsView;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class MyConcernACT extends BaseACT {

	@ViewInject(R.id.mRadioGroup)
	RadioGroup mRadioGroup;

	List<RadioButton> radioButtonList;

	@ViewInject(R.id.rbtn_one)
	RadioButton rbNews;

	@ViewInject(R.id.rbtn_two)
	RadioButton rbMenager;

	@ViewInject(R.id.mCursor)
	ImageView mCursor;

	/**
	 * Width of one tab, half the screen width. It is used as the cursor width and as the step
	 * between tab positions.
	 */
	int defualtW;

	float currentCheckedRadioButtonLeft;

	/**
	 * Left edge of the cursor for the current page: page index times tab width, for example 0 or
	 * 540 on a screen 1080 pixels wide.
	 */
	final float getCheckedRadioButtonLeft() {

		return (float) mViewPager.getCurrentItem() * defualtW;
	}

	private ArrayList<View> mViewList;

	@ViewInject(R.id.mViewPager)
	ViewPager mViewPager;

	private void initView() {
		radioButtonList = new ArrayList<RadioButton>();
		radioButtonList.add(rbNews);
		radioButtonList.add(rbMenager);

		mRadioGroup.setOnCheckedChangeListener(new rgListener(this));
		mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener(this));
		mViewList = new ArrayList<View>();
		ConcernNewsView concernNewsView = new ConcernNewsView(instance);
		ConcernManagerView concernMangerView = new ConcernManagerView(instance);
		mViewList.add(concernNewsView);
		mViewList.add(concernMangerView);

		mViewPager.setAdapter(new ConcernPagerAdapter(mViewList));

		// The tab width must be set before the left edge is computed, since the edge is a multiple
		// of it.
		defualtW = DisplayHelper.getInstance().getScreenWidth() / 2;
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		// Starts on the first tab. Setting the pager item as well keeps button and page in step
		// even if the button was already checked.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
	}

	class rgListener implements RadioGroup.OnCheckedChangeListener {

		final MyConcernACT activity;

		rgListener(MyConcernACT act) {
			this.activity = act;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			TranslateAnimation animation;

			AnimationSet animationSet = new AnimationSet(true);

			// The cursor is resized to one tab's width on each check change.
			ViewGroup.LayoutParams p = activity.mCursor.getLayoutParams();
			p.width = defualtW;
			activity.mCursor.setLayoutParams(p);

			for (int index = 0; index < 2; index++) {

				// Only the checked button's index acts. The cursor slides from its last left edge
				// to index times tab width over 500 ms and stays there, and the pager switches to
				// that page. On a 1080-pixel screen, going to the second tab animates from 0 to
				// 540.
				if (checkedId == radioButtonList.get(index).getId()) {

					animation = new TranslateAnimation(currentCheckedRadioButtonLeft, (float) defualtW * index, 0, 0);
					animationSet.addAnimation(animation);
					animationSet.setFillBefore(true);
					animationSet.setFillAfter(true);
					animationSet.setDuration(500);
					mCursor.startAnimation(animationSet);
					mViewPager.setCurrentItem(index);
				}
			}
			// Read after setCurrentItem, so the next animation starts from the new page's edge.
			currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
		}

	}

	class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {

		final MyConcernACT activity;

		ViewOnPageChangeListener(MyConcernACT act) {
			this.activity = act;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {

			// Clicking the button for the selected page checks it, which runs onCheckedChanged.
			// Its setCurrentItem then asks for the page already shown.
			radioButtonList.get(arg0).performClick();
		}
	}

	@OnClick({ R.id.btn_concern_back, R.id.btn_concern_finish })
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_my_concern);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		initView();
	}

}
