/*
 * Pages over a fixed list of pre-built views; the list owns the views and the pager only attaches
 * and detaches them.
 */
package com.bridefen.android.reader.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 元素组分页的适配器：每页是列表中的一个视图
 */
public class EGViewPageAdapter extends PagerAdapter {

	private List<? extends View> mViewList;

	public EGViewPageAdapter(List<? extends View> mViewList) {
		this.mViewList = mViewList;
	}

	@Override
	public int getCount() {
		// A null list shows as zero pages instead of throwing.
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the key, so identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = mViewList.get(position);
		// A view that still has a parent is not added again, since adding a child that already has
		// a parent throws IllegalStateException.
		if (view.getParent() == null) {
			((ViewPager) container).addView(view, 0);
		}
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}
}
