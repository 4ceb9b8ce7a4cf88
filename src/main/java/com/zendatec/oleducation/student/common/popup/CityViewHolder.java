/*
 * Keeps one city row's views and its adapter. bindCity writes the name and attaches a fresh
 * CityItemClickListener for that city, so a recycled row reports the city it now shows.
 */
package com.zendatec.oleducation.student.common.popup;

import android.widget.TextView;

import com.zendatec.oleducation.student.entity.City;

class CityViewHolder
{
	final CityListAdapter adapter;

	CityViewHolder(CityListAdapter adapter) 
	{  
	    this.adapter = adapter;  
	} 
	
	TextView letterView;
	TextView nameView;
	
	public void bindCity(City city)
	{
		nameView.setText(city.getAreaname());
		nameView.setOnClickListener(new CityItemClickListener(this,city));
	}
}
