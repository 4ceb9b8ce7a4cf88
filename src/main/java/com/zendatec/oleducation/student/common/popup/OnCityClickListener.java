/*
 * Callback that receives the City chosen from the current-city entry, the hot-city grid or the
 * city list.
 */
package com.zendatec.oleducation.student.common.popup;

import com.zendatec.oleducation.student.entity.City;

public abstract interface OnCityClickListener
{
	public abstract void onCityClick(City city);
}
