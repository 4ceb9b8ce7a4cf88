/*
 * Pages through a list of ready-made views in a ViewPager. instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key. isViewFromObject matches by
 * identity, and destroyItem removes the view again, so each view is attached only while its page
 * is alive.
 */
package com.zendatec.oleducation.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**     
 * <p>pager适配器</p>  
 * @ClassName DetailCoursePagerAdapter  
 */
public class DetailCoursePagerAdapter extends PagerAdapter
{
	public List<View> mListViews;

	public DetailCoursePagerAdapter(List<View> mListViews)
	{
		this.mListViews = mListViews;
		if(this.mListViews == null){
			this.mListViews = new ArrayList<View>();
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView(mListViews.get(position));// 删除页卡
	}

	@Override
	public int getCount()
	{
		return mListViews.size();// 返回页卡的数量
	}

	@Override
	public Object instantiateItem(View container, int position)
	{
		((ViewPager) container).addView(mListViews.get(position));// 添加页卡

		return mListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
}
