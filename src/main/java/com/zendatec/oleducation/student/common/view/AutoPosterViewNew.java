/*
 * Displays posters in an auto-scrolling pager, with dot indicators and a caption naming the
 * current poster. The pager's height is a 16:9 share of the screen width. initView inflates the
 * layout, configures the pager and finds the caption view. setData loads the posters into an
 * adapter, moves to page 1, starts scrolling and redraws the dots and caption. The page listener
 * translates pager positions to poster indices, treating page 0 and page size+1 as wrap-around
 * pages, and recolours the dots and updates the caption. Once scrolling stops on a wrap-around
 * page, it snaps to the matching real page.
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
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.adapter.AutoPosterAdapter;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

public class AutoPosterViewNew extends LinearLayout {

	List<PostersInfo> mPosters;
	AutoScrollViewPager mAutoScrollViewPager;
	LinearLayout mPointerLayout;
	private AutoPosterAdapter mAutoPosterAdapter;
	private Context mContext;
	/**
	 * Pager height in pixels. It is fixed in initView and given to the adapter when setData first
	 * builds it.
	 */
	private int mImageScreenHeight;
	TextView mtvPosterName;

	public AutoPosterViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AutoPosterViewNew(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Null input is ignored. The adapter is created and attached on the first call only. On later
	 * calls, auto-scroll is stopped, the adapter's data is replaced and refreshed, and scrolling
	 * is restarted below.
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
		// Page 1 shows poster 0, which is why drawPointer marks the first dot and caption.
		mAutoScrollViewPager.setCurrentItem(1);
		mAutoScrollViewPager.startAutoScroll();
		drawPointer(mPosters);
	}

	/**
	 * Clears the dots and re-adds one per poster with ids 0..n-1, so dot i is later found as child
	 * i. The caption is set to poster 0's name, so an empty list leaves the previous caption in
	 * place.
	 */
	private void drawPointer(List<PostersInfo> posters) {
		mPointerLayout.removeAllViews();
		for (int i = 0; i < posters.size(); i++) {
			ImageView icon = new ImageView(mContext);
			icon.setId(i);
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			icon.setLayoutParams(params);
			icon.setPadding(5, 5, 5, 5);
			if (i == 0) {
				icon.setImageResource(R.drawable.point_yellow);
				mtvPosterName.setText(mPosters.get(0).getName());
			} else {
				icon.setImageResource(R.drawable.point_gray);
			}

			mPointerLayout.addView(icon);
		}
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.poster_autoscroll_new, this);
		mAutoScrollViewPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
		mtvPosterName = (TextView) findViewById(R.id.tv_poster_name);

		mAutoScrollViewPager.setPageMargin(0);
		mAutoScrollViewPager.setCycle(true);
		mAutoScrollViewPager.setScrollDurationFactor(3.5);

		mAutoScrollViewPager.setInterval(5000);
		mAutoScrollViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		mPointerLayout = (LinearLayout) findViewById(R.id.layout_viewpaper_pointer);

		// Example: a 1000-pixel screen width gives 1000 / 1.777… = 562.5, truncated to 562.
		mImageScreenHeight = (int) (DisplayHelper.getInstance()
				.getScreenWidth() / (16.0f / 9.0f));
		// The pager's inflated params object is edited in place to full width and the computed
		// height.
		ViewGroup.LayoutParams params = mAutoScrollViewPager
				.getLayoutParams();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = mImageScreenHeight;
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Most recently selected page. It stays -1 until the first selection, so an idle event
		 * before then does nothing.
		 */
		private int mPosition;

		public MyOnPageChangeListener() {
			super();
			mPosition = -1;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// After a scroll comes to rest, a page beyond the last poster is swapped for page 1
			// and page 0 for page size, without animation. Example with 4 posters: resting on page
			// 5 goes to page 1, and resting on page 0 goes to page 4.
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
			// Page-to-poster mapping, with 4 posters: page 0 gives index 3, page 5 gives 0, and
			// page 3 gives 2.
			if (position == 0) {
				index = mPosters.size() -1;
			} else if (position == mPosters.size() + 1) {
				index = 0;
			} else {
				index = position - 1;
			}

			// Only the dot at the mapped index turns yellow, and the caption follows that poster.
			// Absent children are skipped.
			for (int i = 0; i < mPosters.size(); i++) {
				ImageView icon = (ImageView) mPointerLayout.getChildAt(i);
				if (icon != null) {
					if (index == i) {
						icon.setImageResource(R.drawable.point_yellow);
						mtvPosterName.setText(mPosters.get(index).getName());
					} else {
						icon.setImageResource(R.drawable.point_gray);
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
