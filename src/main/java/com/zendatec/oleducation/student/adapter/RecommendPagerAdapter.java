/*
 * Shows a fixed list of ready-made views as ViewPager pages, adding each to the container when the
 * pager asks for it and removing it on destroy; the view itself is the page key, so
 * isViewFromObject is an identity check.
 */
package com.zendatec.oleducation.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以View列表为页面的ViewPager适配器
 */
public class RecommendPagerAdapter extends PagerAdapter {
	private List<View> mViewList;

	/**
	 * A null list becomes an empty one, so the pager then has no pages.
	 */
	public RecommendPagerAdapter(List<View> mBanners) {
		this.mViewList = mBanners;
		if (this.mViewList == null)
			this.mViewList = new ArrayList<View>();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViewList.get(position));
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mViewList.get(position));
		return mViewList.get(position);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
