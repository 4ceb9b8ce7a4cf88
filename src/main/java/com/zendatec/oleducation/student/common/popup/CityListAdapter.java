/*
 * Backs the city list with City objects and shows a letter header above the first city of each
 * sort-letter group. A section is identified by a sort letter's character code, not by an index
 * into getSections, which returns null. getView compares a row's section with the first position
 * carrying that letter to decide whether to show the header. Row clicks go through the
 * cityClickListener field, which each row's CityItemClickListener reads.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.City;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements SectionIndexer 
{

	/**
	 * Starts as an empty list so getCount works before setCities. setCities stores the caller's
	 * list reference as given.
	 */
	private List<City> cities = null;
	OnCityClickListener cityClickListener;
	private Context context;

	public CityListAdapter(Context context)
	{
		this.context = context;
		if (cities == null)
		{
			cities = new ArrayList<City>();
		}
	}
	
    public void setCityClickListener(OnCityClickListener cityClickListener)
	{
		this.cityClickListener = cityClickListener;
	}

	public void setCities(List<City> cities)
    {
        this.cities = cities;
        notifyDataSetChanged();
    }
	
	@Override
	public int getCount() 
	{
		return this.cities.size();
	}

	@Override
	public Object getItem(int position)
	{
		return cities.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int getPositionForSection(int sectionIndex) 
	{
		// Linear scan for the first city whose upper-cased sort letter equals the section
		// character. E.g. section 'B' (66) returns the index of the first "B" city, or -1 if there
		// is none. When the list is sorted, that first match is the top of the group.
		for (int i = 0; i < getCount(); i++)
		{
			String sortStr = cities.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex)
			{
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) 
	{
		// Returns the char code of the first sort letter, e.g. "#" gives 35. An empty sort-letter
		// string would throw here.
		return cities.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections()
	{
		return null;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		City city = cities.get(position);
		CityViewHolder viewHolder = null;
		// Only a new row inflates the layout and looks up its views; a recycled row gets its
		// holder back from the tag.
		if (convertView == null)
		{
			viewHolder = new CityViewHolder(this);
			convertView =  LayoutInflater.from(context).inflate(R.layout.item_city, null);
			viewHolder.letterView = (TextView) convertView
					.findViewById(R.id.catalog);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.city_item_name);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CityViewHolder) convertView.getTag();
		}
		int section = getSectionForPosition(position);
		// The header shows only where the group starts. Visibility is set in both branches because
		// recycled rows keep their previous state.
		if (position == getPositionForSection(section))
		{
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterView.setText(city.getSortLetters());
		} else
		{
			viewHolder.letterView.setVisibility(View.GONE);
		}
		viewHolder.bindCity(cities.get(position));
		return convertView;
	}
}
