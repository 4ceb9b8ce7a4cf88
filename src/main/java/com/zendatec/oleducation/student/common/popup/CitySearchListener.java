/*
 * Reacts to search text changes in PopupCity by asking its cityIndexer for the cities matching the
 * text and handing that list to cityAdapter; focus changes are ignored.
 */
package com.zendatec.oleducation.student.common.popup;

import com.zendatec.oleducation.student.entity.City;

import java.util.List;

class CitySearchListener implements OnSearchListener {
	final PopupCity popupCity;
	CitySearchListener(PopupCity popupCity) {
		this.popupCity = popupCity;
	}

	@Override
	public void onSearchTextChanged(String text) {
		List<City> cities = popupCity.cityIndexer.filterCities(text);
		popupCity.cityAdapter.setCities(cities);
	}

	@Override
	public void onSearchFocusChanged(boolean hasFocus) {

	}
}
