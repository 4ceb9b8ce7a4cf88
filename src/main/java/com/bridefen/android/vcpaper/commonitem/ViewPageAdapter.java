/*
 * Serves a list of prebuilt views to a ViewPager. instantiateItem adds the view at a position to
 * the pager and returns that same view as the page key, and isViewFromObject matches keys by
 * identity. destroyItem removes the view and empties its children. The list belongs to the caller
 * and can be replaced with setmViewList.
 */
package com.bridefen.android.vcpaper.commonitem;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridefen.android.reader.view.AbsoluteLayout;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {
	List<View> mViewList;

	public ViewPageAdapter(List<View> mViewList) {
		this.mViewList = mViewList;
	}

	/**
	 * Every view in the list must be an AbsoluteLayout, because it is cast before its children are
	 * removed.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
		((AbsoluteLayout)mViewList.get(position)).removeAllViews();
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return mViewList != null ? mViewList.size() : 0;
	}

	public List<View> getmViewList() {
		return mViewList;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mViewList.get(position), 0);
		return mViewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the view object itself as the key.
		return view==object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so the pager has nothing to restore after recreation.
		return null;
	}

	public void setmViewList(List<View> mViewList) {
		this.mViewList = mViewList;
	}

	@Override
	public void startUpdate(View container) {

	}

}
