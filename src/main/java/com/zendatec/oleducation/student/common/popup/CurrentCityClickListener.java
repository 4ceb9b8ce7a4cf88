/*
 * Forwards a click on the current-city view to CitySearchView's city listener, passing the City
 * held in the clicked view's tag. Nothing happens while no listener is set.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;

import com.zendatec.oleducation.student.entity.City;

class CurrentCityClickListener implements View.OnClickListener
{
	final CitySearchView searchView;
	
	CurrentCityClickListener(CitySearchView searchView)
	{
		this.searchView = searchView;
	}

	@Override
	public void onClick(View v) 
	{
        if (this.searchView.cityClickListener != null)
        {
            this.searchView.cityClickListener.onCityClick((City)v.getTag());
        }
	}
}
