/*
 * Recommend tab that pages between a teachers view (index 0) and a courses view (index 1). A
 * ViewPager, two radio buttons and a sliding cursor image are kept in step. A radio change resizes
 * and animates the cursor and moves the pager, while a page swipe clicks the matching radio
 * button. Each page view has a timer: onResume and later radio changes turn it on for the page
 * being shown and mark the other page's as not shown, and onPause stops both. initView must run
 * before initData, which selects the first page and loads both views.
 */
package com.zendatec.oleducation.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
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
import com.zendatec.oleducation.student.act.CoursewareACT;
import com.zendatec.oleducation.student.act.SearchACT;
import com.zendatec.oleducation.student.adapter.RecommendPagerAdapter;
import com.zendatec.oleducation.student.base.AbstractLevelFragment;
import com.zendatec.oleducation.student.common.view.RecommendCoursesView;
import com.zendatec.oleducation.student.common.view.RecommendTeachersView;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐界面
 */
public class RecommendFragment extends AbstractLevelFragment {

	@ViewInject(R.id.choiceness_rb)
	RadioButton mRbTeacher;
	@ViewInject(R.id.reco_cursor_img)
	ImageView mImgCursor;
	@ViewInject(R.id.new_rb)
	RadioButton mRbCourse;
	@ViewInject(R.id.radio_btn_group)
	RadioGroup mReadioGroup;
	@ViewInject(R.id.interaction_iv)
	ImageView mInteraction;

	// 默认尺寸
	int defualtW;
	// 当前选中的radioButton的位置
	float currentCheckedRadioButtonLeft;

	// ViewPager
	@ViewInject(R.id.viewPager)
	ViewPager mViewPager;

	private List<View> mViewList;
	private RecommendPagerAdapter mRecommendPagerAdapter;
	List<RadioButton> radioButtonList;

	// 推荐老师界面
	RecommendTeachersView recommendTeachersView;
	RecommendCoursesView recommendCoursesView;

	/**
	 * Lets the first onCheckedChanged, fired when initData checks the first button, skip the timer
	 * updates, because onResume sets the timers.
	 */
	boolean isFirstEnterFragment = true;

	@OnClick(R.id.search_iv)
	public void searchOnClick(View v) {
		startActivity(new Intent(getActivity(), SearchACT.class));
	}

	@Override
	@SuppressLint("InflateParams")
	protected View initView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.frg_recommend_main, null);
	}

	@Override
	protected void initView(View view) {

		isFirstEnterFragment = true;

		mReadioGroup.setOnCheckedChangeListener(new rgListener());

		// The buttons are appended on every initView call, while the loop in rgListener reads only
		// indexes 0 and 1.
		if (radioButtonList == null) {
			radioButtonList = new ArrayList<RadioButton>();
		}
		radioButtonList.add(mRbTeacher);
		radioButtonList.add(mRbCourse);

		// 获取默认尺寸
		defualtW = DisplayHelper.getInstance().getScreenWidth() / 2;

		// ViewPager
		mViewPager.setOnPageChangeListener(new ViewOnPageChangeListener());

		// 获取View
		recommendTeachersView = new RecommendTeachersView(context);
		recommendCoursesView = new RecommendCoursesView(context);

		// 创建ViewList
		mViewList = new ArrayList<View>();

		// 添加View到List
		mViewList.add(recommendTeachersView);
		// The order fixes the indexes: 0 is teachers and 1 is courses. This matches
		// radioButtonList and the casts in loadViews.
		mViewList.add(recommendCoursesView);

		// 创建Adapter
		mRecommendPagerAdapter = new RecommendPagerAdapter(mViewList);
		mViewPager.setAdapter(mRecommendPagerAdapter);

		// 获取坐标，用于动画开始的起点
		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
	}

	@OnClick(R.id.interaction_iv)
	public void interactionOnClick(View v) {
		startActivity(new Intent(getActivity(), CoursewareACT.class));
	}

	@Override
	protected void release() {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Checking button 0 fires rgListener once; while isFirstEnterFragment is true, that call
		// only places the cursor and the pager.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
		loadViews();
	}

	private void loadViews() {
		RecommendTeachersView view1 = (RecommendTeachersView) mViewList.get(0);
		view1.loadData();

		RecommendCoursesView view2 = (RecommendCoursesView) mViewList.get(1);
		view2.loadData();
	}

	/**
	 * 开始动画
	 */
	final void cursorAnimation(int index) {
		// Slides the cursor from its last recorded left edge to index times half the screen width.
		// For example, on a 1080 px screen, moving to index 1 animates from 0 to 540. The
		// fill-after setting keeps the image at the end position, because the animation does not
		// move the view itself.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				currentCheckedRadioButtonLeft, (float) defualtW * index, 0, 0);

		AnimationSet mAnimationSet = new AnimationSet(true);
		mAnimationSet.addAnimation(mTranslateAnimation);
		mAnimationSet.setFillBefore(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.setDuration(500);
		mImgCursor.startAnimation(mAnimationSet);
	}

	/**
	 * Reads the pager's current page rather than the radio group, so in rgListener it must run
	 * after setCurrentItem.
	 */
	final float getCheckedRadioButtonLeft() {
		int currIndex = mViewPager.getCurrentItem();
		return (float) currIndex * defualtW;
	}

	class rgListener implements RadioGroup.OnCheckedChangeListener {
		/**
		 * radioButton选择事件监听器中，如果选中的项有变化，动画设置
		 */
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The cursor is reset to half the screen width on every change, one half for each of
			// the two tabs.
			ViewGroup.LayoutParams mLayoutParams = mImgCursor
					.getLayoutParams();
			mLayoutParams.width = defualtW;
			mImgCursor.setLayoutParams(mLayoutParams);

			for (int i = 0; i < 2; i++) {
				if (checkedId == radioButtonList.get(i).getId()) {
					cursorAnimation(i);
					mViewPager.setCurrentItem(i);
				}
			}

			// 获取坐标，用于动画开始的起点
			currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

			// After the first change, the page being shown gets true as the second argument to
			// updateTimerState and the other page gets false.
			if (!isFirstEnterFragment) {
				if (checkedId == radioButtonList.get(0).getId()) {
					recommendTeachersView.updateTimerState(true, true);
					recommendCoursesView.updateTimerState(true, false);
				} else {
					recommendTeachersView.updateTimerState(true, false);
					recommendCoursesView.updateTimerState(true, true);
				}
			}

			isFirstEnterFragment = false;
		}
	}

	class ViewOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * 滑动过程中事件监听器。
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * 索引改变事件监听器。
		 */
		@Override
		public void onPageSelected(int position) {
			// performClick checks the matching radio button, which fires rgListener; that listener
			// animates the cursor and sets the pager to the page it is already on.
			radioButtonList.get(position).performClick();
		}

		/**
		 * 改变状态时事件监听器。
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	@Override
	public void onResume() {

		super.onResume();

		// Replays the cursor animation for the current page after resume. Its start is
		// currentCheckedRadioButtonLeft, which normally already equals the target, so the cursor
		// appears in place without sliding.
		cursorAnimation(mViewPager.getCurrentItem());

		// 启动
		if (mViewPager.getCurrentItem() == 0) {
			recommendTeachersView.updateTimerState(true, true);
			recommendCoursesView.updateTimerState(true, false);
		} else {
			recommendTeachersView.updateTimerState(true, false);
			recommendCoursesView.updateTimerState(true, true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// 停止
		recommendTeachersView.updateTimerState(false, false);
		// Both timers are switched off on pause, and onResume starts them again according to the
		// current page.
		recommendCoursesView.updateTimerState(false, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
