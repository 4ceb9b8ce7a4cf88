/*
 * Shows a list of CategoriesInfo entries as plain rows holding only each entry's name, using the
 * item_classify_list layout. The caller's list is kept by reference, so the count and rows reflect
 * it at each call. Rows are recycled through a ViewHolder whose text field xUtils injects by its
 * @ViewInject id when a row is first inflated.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<CategoriesInfo> mCategorylist;

	public ClassifyAdapter(Context context, List<CategoriesInfo> categorylist) {
		this.mContext = context;
		this.mCategorylist = categorylist;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mCategorylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mCategorylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_classify_list, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebound on every call, recycled or not, so a reused row never shows the previous entry's
		// name.
		holder.tvClassifyName.setText(mCategorylist.get(position).getName());

		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.tv_classify_name)
		TextView tvClassifyName;

	}

}
