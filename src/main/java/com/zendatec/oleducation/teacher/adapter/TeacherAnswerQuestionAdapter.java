/*
 * Shows a fixed list of ready-made views as the pages of a ViewPager, adding each view to the
 * container when its page is created and removing it when the page is destroyed. The view itself
 * serves as the page key.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 教师提问答疑 视图集合
 * 
 */
public class TeacherAnswerQuestionAdapter extends PagerAdapter{

	private ArrayList<View> mViewList;
	
	public TeacherAnswerQuestionAdapter(ArrayList<View> ViewList){
		mViewList = ViewList;
		// A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
		if(mViewList == null){
			mViewList = new ArrayList<View>();
		}
	}
	
	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the view itself as the key, so an identity comparison is enough
		// to match a page to its view.
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViewList.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(mViewList.get(position));
		return mViewList.get(position);
	}

}
