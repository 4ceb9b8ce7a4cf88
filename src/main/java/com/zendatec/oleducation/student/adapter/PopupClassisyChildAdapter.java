/*
 * Shows second-level course categories in a popup list, with a leading 全部 row at position 0 placed
 * ahead of the CategoriesInfo entries. The list stays empty until one of the two setters supplies
 * it; both assign the same field, and neither refreshes the view. Row n for n > 0 shows entry n -
 * 1, so a two-item list gives three rows.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

/**
 * 课程类别二级筛选
 */
public class PopupClassisyChildAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference. Null means no rows at all, not even the leading row.
	 */
	private List<CategoriesInfo> responseClassify;

	public PopupClassisyChildAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return responseClassify == null ? 0
				: responseClassify.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 is the "all" row with no entry; later rows match what getView draws.
		return responseClassify == null || position == 0 ? null : responseClassify
				.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.popup_layout_coursewarechild_item, null);
			holder = new ViewHolder();
			// Injection binds city_menu_a from the inflated row through its ViewInject annotation.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(position == 0){
			holder.city_menu_a.setText("全部");
		}else if(position > 0){
			// Safe to index here because getCount is zero while the list is null, so no position
			// above 0 reaches this line without a list.
			CategoriesInfo categoryInfo = responseClassify.get(position - 1);
			holder.city_menu_a.setText(categoryInfo.getName());
		}
		return convertView;
	}

	/**
	 * Has the same effect as setResponseClassify and replaces whatever list was set before.
	 */
	public void setChildCategory(List<CategoriesInfo> categoryInfos) {
		this.responseClassify = categoryInfos;
	}

	public void setResponseClassify(List<CategoriesInfo> responseClassify) {
		this.responseClassify = responseClassify;
	}

	public class ViewHolder {
		@ViewInject(R.id.city_menu_a)
		TextView city_menu_a;
	}

}
