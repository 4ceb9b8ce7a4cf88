/*
 * Passes each focus change of the city search box to CitySearchView's search listener, true on
 * gain and false on loss. Changes are dropped while no listener is set.
 */
package com.zendatec.oleducation.student.common.popup;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener
{
  final CitySearchView searchView;
  
  SearchFocusListener(CitySearchView searchView)
  {
     this.searchView = searchView;
  }

	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if (this.searchView.searchListener != null)
		{
			this.searchView.searchListener.onSearchFocusChanged(hasFocus);
		}
	}
}
