/*
 * Click handler for one city row. It forwards that row's City to the adapter's
 * OnCityClickListener, reading the listener at click time, and does nothing while no listener is
 * set.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;

import com.zendatec.oleducation.student.entity.City;

class  CityItemClickListener implements View.OnClickListener
{
	final CityViewHolder holder;
	private final City city;
	
    CityItemClickListener(CityViewHolder holder,City city) 
    {  
        this.holder = holder;  
    	this.city = city;
    }  
	
	@Override
	public void onClick(View v) 
	{
		if (this.holder.adapter.cityClickListener != null)
		{
			this.holder.adapter.cityClickListener.onCityClick(city);
		}
	}
}
