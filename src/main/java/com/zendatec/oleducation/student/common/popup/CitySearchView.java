/*
 * Builds the header of the city picker by inflating search_view into this layout: a current-city
 * entry, a search box and a grid of hot cities. The init steps must run after inflation because
 * each one looks up views that inflation creates. Small listener classes forward clicks on the
 * current city and the hot-city grid, and focus changes in the search box. They read this view's
 * package-visible cityClickListener, searchListener and hotCities at event time, so the listeners
 * may be set after construction. The hot-city grid stays empty until getHotCitys or getRefurbish
 * fills it.
 */
package com.zendatec.oleducation.student.common.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.City;
import com.zendatec.oleducation.student.view.SearchTextView;
import com.zendatec.oleducation.teacher.view.MyGridView;

import java.util.ArrayList;

public class CitySearchView extends RelativeLayout
{

	/**
	 * 当前城市
	 */
	private TextView currentCityView;

	/**
	 * 填写搜索关键字
	 */
	SearchTextView searchEditView;

	/**
	 * 热门城市
	 */
	ArrayList<City> hotCities;

	/**
	 * 热门城市适配器
	 */
	private HotCityAdapter hotCityAdapter;

	/**
	 * May stay null; SearchFocusListener checks it before calling.
	 */
	OnSearchListener searchListener;

	/**
	 * Read by the current-city and hot-city click listeners, each of which skips the call while
	 * this is null.
	 */
	OnCityClickListener cityClickListener;

	public CitySearchView(Context context)
	{
		super(context);
		init(context);
	}

	/**
	 * Shows one hard-coded current city and stores the City in the view's tag, which
	 * CurrentCityClickListener casts back on click.
	 */
	private void initCurrentCity()
	{
		currentCityView = (TextView) findViewById(R.id.city_select_current);
		City city = new City();
		city.setAreaid("110000");
		city.setAreaname("北京市");
		currentCityView.setText(city.getAreaname());
		currentCityView.setTag(city);
		currentCityView.setOnClickListener(new CurrentCityClickListener(this));
	}

	private void init(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.search_view, this);
		initCurrentCity();
		initSearchView();
		initHotCityGrid();
	}

	private void initSearchView()
	{
		searchEditView = (SearchTextView) findViewById(R.id.city_search_edit);
		searchEditView.addTextChangedListener(new SearchTextWatcher(this));
		searchEditView.setOnFocusChangeListener(new SearchFocusListener(this));
	}

	private void initHotCityGrid()
	{
		MyGridView gird = (MyGridView) findViewById(R.id.city_hot_city);
		hotCityAdapter = new HotCityAdapter(getContext());
		gird.setAdapter(hotCityAdapter);
		gird.setOnItemClickListener(new HotCityItemClickListener(this));
	}

	public SearchTextView getEditview()
	{
		return searchEditView;
	}

	/**
	 * Replaces the list with six fixed cities on every call, so each refresh shows the same
	 * entries once.
	 */
	public void getHotCitys()
	{
		// Created on the first call, then cleared on each call. The adapter is given this same
		// list object, so HotCityItemClickListener's positions index exactly what the grid shows.
		if (hotCities == null)
		{
			hotCities = new ArrayList<City>();
		}
		hotCities.clear();
		City city = new City();
		city.setAreaid("1");
		city.setAreaname("北京");
		hotCities.add(city);

		City city1 = new City();
		city1.setAreaid("2");
		city1.setAreaname("云南");
		hotCities.add(city1);

		City city2 = new City();
		city2.setAreaid("3");
		city2.setAreaname("杭州");
		hotCities.add(city2);

		City city3 = new City();
		city3.setAreaid("4");
		city3.setAreaname("深圳");
		hotCities.add(city3);

		City city4 = new City();
		city4.setAreaid("5");
		city4.setAreaname("大连");
		hotCities.add(city4);

		City city5 = new City();
		city5.setAreaid("6");
		city5.setAreaname("武汉");
		hotCities.add(city5);
		hotCityAdapter.setCities(hotCities);
	}

	public void getRefurbish()
	{
		// Only reloads the fixed hot-city list; nothing else is refreshed.
		getHotCitys();
	}

	public void setCityItemListener(OnCityClickListener cityClickListener)
	{
		this.cityClickListener = cityClickListener;
	}

	public void setOnCitySearcheListener(OnSearchListener searchListener)
	{
		this.searchListener = searchListener;
	}
}
