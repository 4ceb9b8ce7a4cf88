/*
 * Shows at most six hot online courses; tapping a row opens OnlineDetailACT for that course. The
 * cap lives only in getCount, so getItem and getOnlineCourseInfoList see the whole list. Rows are
 * recycled through a ViewHolder bound by xUtils, and every bind attaches a listener that captures
 * that row's course.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

import java.util.ArrayList;
import java.util.List;
import com.zendatec.oleducation.R;

/**
 * 搜索界面热点 在线课程适配器
 */
public class SearchHotOnLineAdapter extends BaseAdapter {
	Context mContext;
	private List<OnlineCourseInfo> onlineCourseInfolist;
	private LayoutInflater inflater;
	private static final int SHOW_MAX_ITEM = 6;

	public SearchHotOnLineAdapter(Context mContext,
			List<OnlineCourseInfo> onlineCourseInfolist) {
		super();
		this.mContext = mContext;
		this.onlineCourseInfolist = onlineCourseInfolist;
		if (onlineCourseInfolist == null) {
			// A null list becomes an empty one, giving zero rows.
			this.onlineCourseInfolist = new ArrayList<OnlineCourseInfo>();
		}
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		// 8 courses give 6 rows at positions 0 to 5; 2 courses give 2.
		return onlineCourseInfolist.size() <= SHOW_MAX_ITEM ? onlineCourseInfolist
				.size() : SHOW_MAX_ITEM;
	}

	@Override
	public Object getItem(int position) {
		return onlineCourseInfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<OnlineCourseInfo> getOnlineCourseInfoList() {
		return onlineCourseInfolist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_hot_online_view_layout,
					null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);
			// The tag lets a recycled row hand back its holder without another view lookup.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OnlineCourseInfo onlineCourseInfo = onlineCourseInfolist.get(position);
		viewHolder.mtvHotOnLineName.setText(onlineCourseInfo.getName());
		// Unlike the course and courseware hot lists, the listener goes on the whole row rather
		// than the name text, so a tap anywhere on the row opens the course.
		convertView.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OnlineDetailACT.class);
				Bundle bundle = new Bundle();
				// The course is sent as a Serializable extra under the key "liveTelecastInfo", not
				// "courseInfo".
				bundle.putSerializable("liveTelecastInfo", onlineCourseInfo);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.item_hot_online_view_layout_tv_course_name)
		TextView mtvHotOnLineName;
	}

}
