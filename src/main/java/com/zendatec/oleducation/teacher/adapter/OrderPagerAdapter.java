/*
 * Serves a fixed list of prebuilt BaseView pages to a ViewPager. instantiateItem adds a page's
 * root view to the container and returns that same view as the page key, and isViewFromObject
 * matches keys by identity. destroyItem removes the view again, so the same BaseView can be added
 * back later.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zendatec.oleducation.teacher.view2.BaseView;

import java.util.List;

/**
 * 
**
 * @ClassName: OrderPagerAdapter
 *
 */
public class OrderPagerAdapter extends PagerAdapter {

	private Context context;
	private List<BaseView> pagers;

	public OrderPagerAdapter(Context context, List<BaseView> pagers) {
		this.context = context;
		this.pagers = pagers;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}
    
	@Override
	public int getCount() {
		return pagers.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pagers.get(position).getRootView());

		return pagers.get(position).getRootView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
