/*
 * Gson type token for a list of City, so Gson can read JSON into List<City> with its element type
 * intact; it also keeps the PopupCity passed in.
 */
package com.zendatec.oleducation.student.common.popup;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.City;

import java.util.List;

class CityListTypeToken extends TypeToken<List<City>> {
	final PopupCity popupCity;
	CityListTypeToken(PopupCity popupCity) {
		super();
		this.popupCity = popupCity;
	}
}
