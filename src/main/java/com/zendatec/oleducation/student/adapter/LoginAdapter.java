/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is added to the pager when its
 * page is created and removed when the page is destroyed.
 */
package com.zendatec.oleducation.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LoginAdapter extends PagerAdapter {

	private ArrayList<View> mViewList;

	public LoginAdapter(ArrayList<View> viewList) {
		mViewList = viewList;
		// A null list becomes an empty one, so the pager shows zero pages.
		if (mViewList == null) {
			mViewList = new ArrayList<View>();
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


	/**
	 * Returns the page view itself as the key, which is what allows isViewFromObject to compare by
	 * identity.
	 */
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
