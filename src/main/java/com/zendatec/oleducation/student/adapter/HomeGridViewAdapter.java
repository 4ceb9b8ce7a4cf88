/*
 * Fills a home-screen grid in which each cell shows an icon and a name taken from a
 * HomeGridItemInfo. The list is given at construction and used as is. Cells are inflated once and
 * their views are cached in a ViewHolder tag for reuse.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.HomeGridItemInfo;

import java.util.List;

public class HomeGridViewAdapter extends BaseAdapter {

	private Context mContext;

	private List<HomeGridItemInfo> home;

	/**
	 * The list must be non-null, because getCount calls size on it directly.
	 */
	public HomeGridViewAdapter(Context context, List<HomeGridItemInfo> home) {
		this.mContext = context;
		this.home = home;
	}

	@Override
	public int getCount() {
		return home.size();
	}

	@Override
	public Object getItem(int position) {
		return home.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child views are found only on first inflation. Recycled cells reuse the holder.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.home_grid_item, null);
			holder.home_grid_icon = (ImageView) convertView
					.findViewById(R.id.home_grid_icon);
			holder.home_grid_name = (TextView) convertView
					.findViewById(R.id.home_grid_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.home_grid_name.setText(home.get(position).getName());
		// getIcon is used as a drawable resource id, not as a URL.
		holder.home_grid_icon.setImageResource(home.get(position).getIcon());
		return convertView;
	}

	class ViewHolder {
		public ImageView home_grid_icon;
		public TextView home_grid_name;
	};

}
