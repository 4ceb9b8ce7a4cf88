/*
 * Holds the full city list for the picker. setCities gives each city a one-letter sort key taken
 * from the pinyin of its name and sorts the list with CityComparator. filterCities returns a
 * sorted subset that matches a search string. setCities must run before filterCities, because
 * filterCities iterates the stored list.
 */
package com.zendatec.oleducation.student.common.popup;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zendatec.oleducation.student.entity.CharacterParser;
import com.zendatec.oleducation.student.entity.City;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListManager
{

	private List<City> cities;
	
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;

	/**
	 * 拼音比较器.
	 */
	private CityComparator comparator;

	/**
	 * 为 ListItem 赋值拼音
	 * 
	 * @param cities
	 */
	@SuppressLint("DefaultLocale")
	private List<City> assignSortLetters(List<City> cities)
	{
		int length = cities.size();
		for (int i = 0; i < length; i++)
		{
			City city = cities.get(i);
			// 汉字转换成拼音
			String pinyin = characterParser.toPinyin(city.getAreaname());
			// Takes the first pinyin character, upper-cased. E.g. pinyin starting "b" gives "B",
			// while a non-letter gives "#", which the comparator puts last. An empty pinyin string
			// would throw here.
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]"))
			{
				city.setSortLetters(sortString.toUpperCase());
			} 
			else
			{
				city.setSortLetters("#");
			}
		}
		return cities;
	}

	public CityListManager()
	{
		this.characterParser = CharacterParser.getInstance();
		this.comparator = new CityComparator();
	}

	public List<City> getCities()
	{
		return cities;
	}

	public List<City> filterCities(String filterStr)
	{
		List<City> filterCities = new ArrayList<City>();
		if (!TextUtils.isEmpty(filterStr))
		{
			filterCities.clear();
			for (City city : cities)
			{
				String cityName = city.getAreaname();
				// A city matches when its name contains the text or its pinyin starts with it; the
				// pinyin test is case-sensitive.
				if ((cityName.indexOf(filterStr.toString()) != -1)
						|| characterParser.toPinyin(cityName)
						.startsWith(filterStr.toString()))
				{
					filterCities.add(city);
				}
			}
		} 
		else
		{
			// With no filter, the stored list itself is returned and sorted in place, so callers
			// share it rather than get a copy.
			filterCities = cities;
		}

		// 根据a-z进行排序
		Collections.sort(filterCities, comparator);

		return filterCities;
	}

	public void setCities(List<City> cities)
	{
		// Sorts the caller's own list in place, since assignSortLetters returns the same list it
		// was given.
		this.cities = assignSortLetters(cities);
		// 根据a-z进行排序源数据
		Collections.sort(this.cities, comparator);
	}

}
