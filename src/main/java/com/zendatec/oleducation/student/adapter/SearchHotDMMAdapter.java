/*
 * Shows at most six hot courseware entries as text rows; tapping a row opens DetailBookACT for
 * that entry. Only getCount applies the cap; getItem and getCoursewareList see the whole list. Row
 * views are recycled through a ViewHolder bound by xUtils.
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
import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.entity.Courseware;

import java.util.ArrayList;
import java.util.List;
import com.zendatec.oleducation.R;

/**
 * 搜索界面热点点媒米的适配器类
 */
public class SearchHotDMMAdapter extends BaseAdapter {
	Context mContext;
	private List<Courseware> dmmCourseInfolist;
	private LayoutInflater inflater;
	private static final int SHOW_MAX_ITEM = 6;

	public SearchHotDMMAdapter(Context mContext,
			List<Courseware> dmmCourseInfolist) {
		super();
		this.mContext = mContext;
		this.dmmCourseInfolist = dmmCourseInfolist;
		// Tests the parameter, which holds the same reference as the field at this point; null
		// gives an empty list and zero rows.
		if (dmmCourseInfolist == null) {
			this.dmmCourseInfolist = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(this.mContext);
	}

	@Override
	public int getCount() {
		// Caps the row count at SHOW_MAX_ITEM: 9 entries show 6 rows, 3 entries show 3.
		return dmmCourseInfolist.size() <= SHOW_MAX_ITEM ? dmmCourseInfolist
				.size() : SHOW_MAX_ITEM;
	}

	public List<Courseware> getCoursewareList() {
		return dmmCourseInfolist;
	}

	@Override
	public Object getItem(int position) {
		return dmmCourseInfolist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_hot_dmm_view_layout,
					null);
			viewHolder = new ViewHolder();
			// Binds mtvHotDMMName to its text view in the newly inflated row.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Final so the listener captures this position's entry. Setting a new listener on every
		// bind keeps a recycled row from opening an older entry.
		final Courseware courseware = dmmCourseInfolist.get(position);
		viewHolder.mtvHotDMMName.setText(courseware.getName());
		viewHolder.mtvHotDMMName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DetailBookACT.class);
				Bundle bundle = new Bundle();
				// The entry is passed as a Serializable extra under the key "courseware".
				bundle.putSerializable("courseware", courseware);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.item_hot_dmm_view_layout_tv_course_name)
		TextView mtvHotDMMName;
	}

}
