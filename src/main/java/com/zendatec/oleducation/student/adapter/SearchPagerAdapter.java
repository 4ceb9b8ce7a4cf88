/*
 * Supplies a ViewPager with a fixed list of prebuilt page views and their titles. instantiateItem
 * adds the page view to the container and returns that same view as the page key. This is why
 * isViewFromObject compares by identity and why destroyItem can cast the key back to a View to
 * remove it.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SearchPagerAdapter extends PagerAdapter {
	private List<View>	viewPagers;
	private String[]	titles;
	private Context		mContext;

	public SearchPagerAdapter(Context context, List<View> list, String[] strings) {
		super();
		this.mContext = context;
		viewPagers = list;
		titles = strings;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return viewPagers.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo lets the title array be shorter than the page list: with three titles, page 4
		// gets titles[1]. An empty title array makes this throw ArithmeticException.
		return titles[position % titles.length];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewPagers.get(position));
		return viewPagers.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
