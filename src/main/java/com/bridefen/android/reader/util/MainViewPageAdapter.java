/*
 * Feeds a ViewPager from a list of page views: instantiateItem adds the view at the requested
 * position, and destroyItem removes it and releases the bitmaps of each of its child pages through
 * BitmapMng. Because getItemPosition always answers POSITION_NONE, every notifyDataSetChanged call
 * rebuilds all pages, for example after setmViewList swaps in a new list. Pager state is neither
 * saved nor restored.
 */
package com.bridefen.android.reader.util;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ScrollLayout;

import java.util.List;

public class MainViewPageAdapter extends PagerAdapter {
	private static final String TAG = "MyPagerAdapter";
	List<View> mViewList;

	public MainViewPageAdapter(List<View> mViewList) {
		this.mViewList = mViewList;
	}

	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public void restoreState(Parcelable p, ClassLoader c) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View view) {

	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
		// The destroyed object is cast to ScrollLayout and each child to AbsoluteLayout, so the
		// list's views must have that shape or a ClassCastException is thrown.
		ScrollLayout layout = (com.bridefen.android.reader.view.ScrollLayout) object;
		// Release the page bitmaps held by each child page
		for (int i = 0; i < layout.getChildCount(); i++) {
			AbsoluteLayout main_root = (AbsoluteLayout) layout.getChildAt(i);

			// The page id comes from the child's R.id.tag_first tag and must be a String.
			BitmapMng.getInstance().clearBitmapByPageId(
					(String) main_root.getTag(R.id.tag_first));

			main_root.removeAllViews();
		}

		Log.v(TAG, "xiao shi");
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes the pager destroy and re-instantiate them all on a
		// data change.
		return POSITION_NONE;
	}

	public Object instantiateItem(View view, int position) {

			((ViewPager) view).addView(mViewList.get(position), 0);

		// The view itself is the page key, which is what isViewFromObject's identity comparison
		// expects.
		return mViewList.get(position);
	}

	@Override
	public int getCount() {
		// A null list is treated as zero pages.
		return mViewList != null ? mViewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	public List<View> getmViewList() {
		return mViewList;
	}

	public void setmViewList(List<View> mViewList) {
		this.mViewList = mViewList;
	}

}
