/*
 * Shows one live-course category as three swipeable pages (trailer, on air, review), with a row of
 * radio buttons above the pager and a cursor image that slides under the checked button. onCreate
 * reads the category from the intent. initView then builds the button list, the three content
 * views and the pager. initData wires the count callbacks, selects the first page and loads its
 * data. That order matters because initData uses objects that initView creates. Button checks and
 * page swipes drive each other: a swipe clicks the matching button, and a check moves the cursor
 * and the pager.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.RecommendPagerAdapter;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.common.view.OnLineOnAirView;
import com.zendatec.oleducation.student.common.view.OnLineReviewView;
import com.zendatec.oleducation.student.common.view.OnLineTrailerView;
import com.zendatec.oleducation.student.common.view.OnLineTrailerView.UpdateView;
import com.zendatec.oleducation.student.entity.LiveClassifyInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */
public class OnLineClassifyListACT extends BaseACT {
	@ViewInject(R.id.top_center_backBtn)
	ImageView mtop_center_backBtn;
	@ViewInject(R.id.top_title)
	TextView mTop_title;
	// --titlebar 结束

	// recommond--开始
	// 顶部列表 rb导航
	@ViewInject(R.id.recommendRadioGroup)
	private RadioGroup mReadioGroup;
	@ViewInject(R.id.rb_trailer)
	RadioButton mrbTrailer;

	@ViewInject(R.id.rb_onAir)
	RadioButton mrbOnAir;

	@ViewInject(R.id.rb_review)
	RadioButton mrbReview;

	/**
	 * Holds the three buttons in page order (trailer, on air, review), so index i matches pager
	 * page i.
	 */
	List<RadioButton> radioButtonList;

	@ViewInject(R.id.img_cursor)
	ImageView mImgCursor;
	/**
	 * A third of the screen width; each tab and the cursor are this wide, and tab i starts at
	 * defualtW * i.
	 */
	int defualtW;
	@ViewInject(R.id.viewPager)
	ViewPager mViewPager;
	// 内容View
	private OnLineTrailerView mTrailerView;

	private OnLineOnAirView mOnAirView;

	private OnLineReviewView mReviewView;

	private List<View> mViewList;
	private RecommendPagerAdapter mRecommendPagerAdapter;

	/**
	 * Read from the "classifyInfo" intent extra; initView and initData both dereference it, so the
	 * activity needs that extra.
	 */
	private LiveClassifyInfo classifyInfo;

	// recommond --结束

	/**
	 * 滑动动画
	 */
	final void cursorAnimation(int cnum) {
		// Slides the cursor from the last recorded left edge to tab cnum, and fillAfter keeps it
		// at the end point. On a 1080-pixel screen, moving from tab 0 to tab 2 translates from 0
		// to 720.
		TranslateAnimation mTranslateAnimation = null;
		AnimationSet mAnimationSet = new AnimationSet(true);
		mTranslateAnimation = new TranslateAnimation(
				currentCheckedRadioButtonLeft, defualtW * cnum, 0, 0);
		mAnimationSet.addAnimation(mTranslateAnimation);
		mAnimationSet.setFillBefore(true);
		mAnimationSet.setFillAfter(true);
		mAnimationSet.setDuration(500);
		mImgCursor.startAnimation(mAnimationSet);
	}
	// --------New Pager Sliding Tab方式处理 --开始

	float currentCheckedRadioButtonLeft;

	/**
	 * 获取当前选中RB的Left值
	 * 
	 * @return
	 */
	final float getCheckedRadioButtonLeft() {
		// 获取当前项的位置
		int currentitemid = mViewPager.getCurrentItem();
		// Left edge of the current page's tab; on page 1 of a 1080-pixel screen this gives 360.
		return defualtW * currentitemid;
	}

	/**
	 * Loads data for the tapped page but is bound only to the on-air and review buttons. Because
	 * onPageSelected calls performClick, swiping to those pages also reloads them, while the
	 * trailer page is loaded by loadViews.
	 */
	@OnClick({ R.id.rb_onAir, R.id.rb_review })
	private void hasOverOnClick(View v) {
		if (v.getId() == mrbTrailer.getId()) {
			mTrailerView.initLoadData();

		} else if (v.getId() == mrbOnAir.getId()) {
			mOnAirView.initLoadData();
		} else if (v.getId() == mrbReview.getId()) {
			mReviewView.initLoadData();
		}
	};

	// ---New Pager Sliding Tab方式处理 --结束
	/**
	 * 默认显示画面初始化数据
	 */
	private void initData() {
		mTop_title.setText(classifyInfo.getCategoryname());
		// The same callback goes to all three views, so whichever view reports counts relabels all
		// three buttons at once.
		mTrailerView.setUpdateTrailerContent(new UpdateView() {

			public void UpdateText(int trainlerNum, int onAirNum, int reviewNum) {
				mrbTrailer.setText(getString(R.string.trailer_num_limit,
						trainlerNum));
				mrbOnAir.setText(getString(R.string.onair_num_limit, onAirNum));
				mrbReview.setText(getString(R.string.review_num_limit,
						reviewNum));
			}
		});
		mOnAirView.setUpdateOnAirView(new UpdateView() {

			public void UpdateText(int trainlerNum, int onAirNum, int reviewNum) {
				mrbTrailer.setText(getString(R.string.trailer_num_limit,
						trainlerNum));
				mrbOnAir.setText(getString(R.string.onair_num_limit, onAirNum));
				mrbReview.setText(getString(R.string.review_num_limit,
						reviewNum));
			}

		});
		mReviewView.setUpdateReviewContent(new UpdateView() {

			public void UpdateText(int trainlerNum, int onAirNum, int reviewNum) {
				mrbTrailer.setText(getString(R.string.trailer_num_limit,
						trainlerNum));
				mrbOnAir.setText(getString(R.string.onair_num_limit, onAirNum));
				mrbReview.setText(getString(R.string.review_num_limit,
						reviewNum));
			}
		});
		// Checking the first button fires the group listener, which places the cursor at tab 0;
		// setCurrentItem then makes sure page 0 is showing before its data loads.
		radioButtonList.get(0).setChecked(true);
		mViewPager.setCurrentItem(0);
		loadViews();
	}

	private void initView() {
		// 更新顶部rb
		/**
		 * 滑动条radioButton滑动 思路：当RB 滑动重置画面 1.重置滑动条的width&textview 2.重置viewPager
		 */
		mReadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup arg0, int checkedId) {

				LayoutParams lma = mImgCursor.getLayoutParams();
				lma.width = defualtW;
				mImgCursor.setLayoutParams(lma);
				for (int i = 0; i < 3; i++) {
					if (checkedId == radioButtonList.get(i).getId()) {
						// 滑动动画
						cursorAnimation(i);
						// 改变ViewPager
						mViewPager.setCurrentItem(i);
					}
				}
				// Recorded after the pager moves, so the next animation starts from this tab's
				// left edge.
				currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();

			}
		});

		// The group listener above reads this list only when a check happens, which is after the
		// list is filled here.
		if (radioButtonList == null) {
			radioButtonList = new ArrayList<RadioButton>();
		}
		// 添加3个页
		radioButtonList.add(mrbTrailer);
		radioButtonList.add(mrbOnAir);
		radioButtonList.add(mrbReview);

		// --New 屏幕真实宽度
		defualtW = DisplayHelper.getInstance().getScreenWidth() / 3;

		// --New ViewPager页面切换初始化
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			public void onPageSelected(int position) {
				// performClick checks the button, which runs the group listener, and also fires
				// the button's click handler.
				radioButtonList.get(position).performClick();
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// ---RadioButton内容初始化
		mTrailerView = new OnLineTrailerView(this,
				classifyInfo.getCategoryid());
		mOnAirView = new OnLineOnAirView(this, classifyInfo.getCategoryid());
		mReviewView = new OnLineReviewView(this, classifyInfo.getCategoryid());
		// ---ViewPager内容初始化
		mViewList = new ArrayList<View>();
		mViewList.add(mTrailerView);
		mViewList.add(mOnAirView);
		mViewList.add(mReviewView);

		// Page order follows mViewList, and both loadViews and the button list rely on that order.
		mRecommendPagerAdapter = new RecommendPagerAdapter(mViewList);
		mViewPager.setAdapter(mRecommendPagerAdapter);

		currentCheckedRadioButtonLeft = getCheckedRadioButtonLeft();
	}

	/**
	 * 加载页面Views
	 */
	private void loadViews() {
		((OnLineTrailerView) mViewList.get(0)).initLoadData();
	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_onlinecourse_recommend);

	}

	@OnClick({ R.id.top_center_backBtn, R.id.top_title, })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_center_backBtn:
		case R.id.top_title:
			// Both the back button and the title close the activity.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classifyInfo = (LiveClassifyInfo) getIntent().getSerializableExtra(
				"classifyInfo");
		// initView must run before initData, because initData uses the views and button list that
		// initView creates.
		initView();
		initData();

	}
}
