/*
 * Serves a fixed list of ready-made views as ViewPager pages. A page's view is added to the
 * container when the page is created and removed when it is destroyed. The view itself is the page
 * key, so isViewFromObject compares by identity.
 */
package com.zendatec.oleducation.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ConcernPagerAdapter extends PagerAdapter {

	
	private ArrayList<View> mViewList;
	
	public ConcernPagerAdapter(ArrayList<View> viewlist) {
		this.mViewList = viewlist;
		if (this.mViewList == null) {
			this.mViewList = new ArrayList<View>();
		}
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
