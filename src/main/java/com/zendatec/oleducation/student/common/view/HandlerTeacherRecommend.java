/*
 * Receives the result of the teacher-recommendation request and applies it to the
 * TeacherRecommendView it was built for, writing straight into that view's package-level fields.
 * Failure and exception messages only show a toast. The recommendation message replaces the view's
 * teacher list, caches a non-empty list and rebinds the grid adapter.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.adapter.TeacherRecommendAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseRecommendInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.ArrayList;

/**
 * 
 * @Description 教师推荐处理
 * 
 */
@SuppressLint("HandlerLeak")
class HandlerTeacherRecommend extends ContextHandler {
	final TeacherRecommendView view;

	public HandlerTeacherRecommend(TeacherRecommendView view, Context context) {
		super(context);
		this.view = view;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			AppUtil.showToastText(view.mContext, "其他错误");
			break;
		case 100050:// 教师推荐数据返回
			// The section is made visible first, and it is hidden again below only when the
			// response carries no teachers.
			view.teacher_recommendview.setVisibility(View.VISIBLE);
			ResponseRecommendInfo mResponseRecommendInfo = (ResponseRecommendInfo) msg.obj;
			if (mResponseRecommendInfo == null) {
				AppUtil.showToastText(view.mContext, "数据获取失败，请重试。");
				// A null response leaves the section visible and the adapter keeps its earlier
				// list; only the list that item clicks read is reset.
				view.teacherinfolist = new ArrayList<TeacherInfo>();
			} else {
				view.teacherinfolist = mResponseRecommendInfo.getTecherinfolist();
				if (view.teacherinfolist == null || view.teacherinfolist.isEmpty()) {
					view.teacher_recommendview.setVisibility(View.GONE);
				} else {
					if (view.mTeacherRecommendAdapter == null) {
						view.mTeacherRecommendAdapter = new TeacherRecommendAdapter(view.mContext);
					}

					// Saving happens only for a non-empty list, so an empty response never
					// overwrites the teachers that getData(false) reads back.
					view.mCacheOperation.saveHomePageRecommendTeachers(view.teacherinfolist);

					view.mTeacherRecommendAdapter.setTeacherinfolist(view.teacherinfolist);
					view.mTeacherrecommendgv.setAdapter(view.mTeacherRecommendAdapter);
					view.mTeacherRecommendAdapter.notifyDataSetChanged();
					// The view handles clicks itself, indexing teacherinfolist, which was just set
					// to the adapter's list.
					view.mTeacherrecommendgv.setOnItemClickListener(view);
				}
			}
			break;

		}
	}

}
