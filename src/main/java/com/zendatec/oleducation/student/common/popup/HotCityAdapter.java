/*
 * Supplies hot-city names to the grid in CitySearchView, one item_hot_city view per City. The list
 * is held by reference and is null until setCities runs, in which case the count is zero.
 * setCities also triggers a redraw. Rows are recycled through a HotCityViewHolder kept in each
 * view's tag.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.City;

import java.util.List;

public class HotCityAdapter extends BaseAdapter
{

	private List<City> cities;
	private LayoutInflater inflater;

	public HotCityAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}

	public void setCities(List<City> cities)
	{
		this.cities = cities;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return cities != null ? cities.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return cities != null ? cities.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		HotCityViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_hot_city, null);
			holder = new HotCityViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.hot_city_name);
			convertView.setTag(holder);
		}
		else
		{
			holder = (HotCityViewHolder) convertView.getTag();
		}
		// getView is only called for positions below getCount, so cities is non-null here.
		holder.nameView.setText(cities.get(position).getAreaname());
		return convertView;
	}
}
