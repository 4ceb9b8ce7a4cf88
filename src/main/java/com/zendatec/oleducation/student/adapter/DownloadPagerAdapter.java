/*
 * Serves a list of prebuilt views as pages of a ViewPager; a null list becomes an empty one. Each
 * page's key is the view itself: instantiateItem attaches it and returns it, isViewFromObject
 * compares by identity, and destroyItem detaches the view at that position.
 */
package com.zendatec.oleducation.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class DownloadPagerAdapter extends PagerAdapter {

	/** pager装载的view集 */
	private ArrayList<View> mViewList;

	/**
	 * 课程缓存界面的滑动适配器 :
	 * @param list
	 */
	public DownloadPagerAdapter(ArrayList<View> list) {
		if (null == list) {
			mViewList = new ArrayList<View>();
		} else {
			mViewList = list;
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

	@SuppressWarnings("deprecation")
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
