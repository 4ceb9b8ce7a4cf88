/*
 * Captures the List<City> type at runtime so that Gson builds a City object for each element.
 */
package com.zendatec.oleducation.student.util;

import com.google.gson.reflect.TypeToken;
import com.zendatec.oleducation.student.entity.City;

import java.util.List;

class CityListTypeToken extends TypeToken<List<City>> {
    CityListTypeToken() {}
}
