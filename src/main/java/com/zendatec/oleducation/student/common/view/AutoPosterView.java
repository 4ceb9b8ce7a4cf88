/*
 * Shows a row of poster images in an auto-scrolling pager, with dot indicators that track the
 * current poster. The pager is a 16:9 band of the screen width. initView inflates the layout and
 * configures the pager. setData hands the poster list to an adapter, jumps to page 1, starts
 * scrolling and redraws the dots. The page listener maps pager positions to poster indices,
 * treating page 0 and page size+1 as wrap-around pages. When a scroll settles on one of those
 * pages, it jumps without animation to the matching real page.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.AutoPosterAdapter;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class AutoPosterView extends LinearLayout {

	List<PostersInfo> mPosters;
	AutoScrollViewPager mAutoScrollViewPager;
	LinearLayout mPointerLayout;
	private AutoPosterAdapter mAutoPosterAdapter;
	private Context mContext;
	/**
	 * Pager height in pixels: the screen width divided by 16/9. It is passed to the adapter when
	 * setData first creates it.
	 */
	private int mImageScreenHeight;

	public AutoPosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoPosterView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * A null list is ignored and leaves the current posters showing. The first call builds the
	 * adapter and attaches it. Later calls reuse it and pause auto-scroll while its data is
	 * replaced.
	 */
	public void setData(List<PostersInfo> posters) {
		if (posters == null) {
			return;
		}
		mPosters = posters;
		if (mAutoPosterAdapter == null) {
			mAutoPosterAdapter = new AutoPosterAdapter(mContext,
					mImageScreenHeight).setInfiniteLoop(false);
			mAutoPosterAdapter.setData(mPosters);
			mAutoScrollViewPager.setAdapter(mAutoPosterAdapter);
		} else {
			mAutoScrollViewPager.stopAutoScroll();
			mAutoPosterAdapter.setData(mPosters);
			mAutoPosterAdapter.notifyDataSetChanged();
		}
		// Page 1 is the first real poster (the listener maps it to index 0). So every data load
		// starts at the first poster, matching the selected first dot drawn below.
		mAutoScrollViewPager.setCurrentItem(1);
		mAutoScrollViewPager.startAutoScroll();
		drawPointer(mPosters);
	}

	/**
	 * Rebuilds one dot per poster with ids 0..n-1, so onPageSelected can look each one up by child
	 * index. Only the first dot starts selected.
	 */
	private void drawPointer(List<PostersInfo> posters) {
		mPointerLayout.removeAllViews();
		for (int i = 0; i < posters.size(); i++) {
			ImageView icon = new ImageView(mContext);
			icon.setId(i);
			LayoutParams params = new LayoutParams(
					(int) DisplayHelper.getInstance().getDensity() * 10,
					(int) DisplayHelper.getInstance().getDensity() * 10);
			icon.setLayoutParams(params);
			icon.setPadding(5, 5, 5, 5);
			if (i == 0) {
				icon.setImageResource(R.drawable.dot_selected);
			} else {
				icon.setImageResource(R.drawable.dot_normal);
			}

			mPointerLayout.addView(icon);
		}
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.item_auto_viewpager, this);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);

		mAutoScrollViewPager.setPageMargin(0);
		mAutoScrollViewPager.setCycle(true);
		mAutoScrollViewPager.setScrollDurationFactor(3.5);

		mAutoScrollViewPager.setInterval(5000);
		mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPointerLayout = (LinearLayout) findViewById(R.id.layout_viewpaper_pointer);

		// Example: a 1080-pixel-wide screen gives 1080 / 1.777… = 607.5, truncated to 607.
		mImageScreenHeight = (int) (DisplayHelper.getInstance()
				.getScreenWidth() / (16.0f / 9.0f));
		// The inflated pager's existing params object is changed in place, not reassigned.
		ViewGroup.LayoutParams params = mAutoScrollViewPager
				.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = mImageScreenHeight;
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Last selected pager position. It stays -1 until the first selection, so an idle state
		 * before any page change is ignored.
		 */
		private int mPosition;

		public MyOnPageChangeListener() {
			super();
			mPosition = -1;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once a scroll settles, a page past the last poster jumps to page 1 and page 0 jumps
			// to page size, both without animation. Example with 3 posters: idle on page 4 moves
			// to page 1, and idle on page 0 moves to page 3.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				if (mPosition < 0) {
					return;
				}
				if (mPosition > mPosters.size()) {
					mAutoScrollViewPager.setCurrentItem(1, false);
				} else if (mPosition == 0) {
					mAutoScrollViewPager.setCurrentItem(
							mPosters.size(), false);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			mPosition = position;
			int index = -1;
			// Maps pager position to poster index. With 3 posters: page 0 gives 2, page 4 gives 0,
			// and page 2 gives 1.
			if (position == 0) {
				index = mPosters.size() -1;
			} else if (position == mPosters.size() + 1) {
				index = 0;
			} else {
				index = position - 1;
			}

			// Any child missing from the pointer layout is skipped by the null check.
			for (int i = 0; i < mPosters.size(); i++) {
				ImageView icon = (ImageView) mPointerLayout.getChildAt(i);
				if (icon != null) {
					if (index == i) {
						icon.setImageResource(R.drawable.dot_selected);
					} else {
						icon.setImageResource(R.drawable.dot_normal);
					}
				}
			}
		}

	}

	public void startAutoScroll() {
		if (mAutoScrollViewPager != null) {
			mAutoScrollViewPager.startAutoScroll();
		}
	}
	
	public void stopAutoScroll() {
		if (mAutoScrollViewPager != null) {
			mAutoScrollViewPager.stopAutoScroll();
		}
	}
}
