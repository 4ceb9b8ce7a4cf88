/*
 * Shows recommended teachers in a grid and opens a teacher's detail screen on tap. getData either
 * fills the grid from CacheStore or starts a RecommendTask. HandlerTeacherRecommend takes the
 * task's reply, writes it back into this view's fields, caches it and binds it. Both paths share
 * the same adapter, list field and click listener.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.adapter.TeacherRecommendAdapter;
import com.zendatec.oleducation.student.business.task.RecommendTask;
import com.zendatec.oleducation.student.cache2.CacheStore;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.view.SGridView;

import java.util.List;

public class TeacherRecommendView extends LinearLayout implements
		AdapterView.OnItemClickListener {

	CacheStore mCacheOperation;
	TeacherRecommendAdapter mTeacherRecommendAdapter;
	Context mContext;
	@ViewInject(R.id.gv_teacher_recommend)
	SGridView mTeacherrecommendgv;
	@ViewInject(R.id.teacher_recommend)
	LinearLayout teacher_recommendview;
	private HandlerTeacherRecommend mHandlerTeacherRecommend;
	/**
	 * Holds whichever list was bound last, from the cache or the network, and is the list
	 * onItemClick indexes.
	 */
	List<TeacherInfo> teacherinfolist;
	public TeacherRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TeacherRecommendView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		mCacheOperation = new CacheStore(mContext);
		LayoutInflater inflaterView = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflaterView.inflate(R.layout.teacher_recommend_layout, this);
		ViewUtils.inject(this, view);

	}

	public void getData(boolean showloadnig){
		// With showloadnig false the cache is tried first. A non-empty cache is shown and the
		// method returns with no request, while an empty or missing cache hides the section and
		// falls through to the fetch. With true the request is always made.
		if(!showloadnig){
			teacherinfolist = mCacheOperation.getHomePageRecommendTeachers();
			if (teacherinfolist == null || teacherinfolist.isEmpty()) {
				teacher_recommendview.setVisibility(View.GONE);
			}else{
				if (mTeacherRecommendAdapter == null) {
					mTeacherRecommendAdapter = new TeacherRecommendAdapter(mContext);
				}
				mTeacherRecommendAdapter.setTeacherinfolist(teacherinfolist);
				mTeacherrecommendgv.setAdapter(mTeacherRecommendAdapter);
				mTeacherRecommendAdapter.notifyDataSetChanged();
				mTeacherrecommendgv.setOnItemClickListener(this);
				return;
			}
		}
		if (mHandlerTeacherRecommend == null) {
			mHandlerTeacherRecommend = new HandlerTeacherRecommend(this, mContext);
		}
		// The handler makes the section visible again when the reply arrives.
		new RecommendTask(mContext, 4).execute(mHandlerTeacherRecommend);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent();
		Bundle mBundle = new Bundle();
		mIntent.setClass(mContext, DetailTeacherACT.class);
		// position matches the adapter because each bind sets the adapter and this field from the
		// same list.
		mBundle.putSerializable("teacherInfo", teacherinfolist.get(position));
		mIntent.putExtras(mBundle);
		mContext.startActivity(mIntent);
	}

}
