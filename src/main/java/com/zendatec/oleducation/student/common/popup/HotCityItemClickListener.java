/*
 * Maps a tap on the hot-city grid to the City at the same position in CitySearchView.hotCities and
 * passes it to the view's city listener, if one is set. The positions match because the grid
 * adapter shows that same list.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.student.entity.City;

class HotCityItemClickListener implements AdapterView.OnItemClickListener 
{
  final CitySearchView searchView;
  
  HotCityItemClickListener(CitySearchView searchView)
  {
	  this.searchView = searchView;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
      if (this.searchView.cityClickListener != null)
      {
    	  City city = this.searchView.hotCities.get(position);
          this.searchView.cityClickListener.onCityClick(city);
      }
  }
}
