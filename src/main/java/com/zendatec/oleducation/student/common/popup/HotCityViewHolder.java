/*
 * Holds the name view of one recycled hot-city cell; HotCityAdapter stores it in the cell's tag.
 */
package com.zendatec.oleducation.student.common.popup;

import android.widget.TextView;

public class HotCityViewHolder
{
	final HotCityAdapter adapter;

	public HotCityViewHolder(HotCityAdapter adapter)
	{
		this.adapter = adapter;
	}

	public TextView nameView;
}
