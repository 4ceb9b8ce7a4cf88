/*
 * Looks up city area ids from a JSON list bundled in the app's assets. getCities reads cities.json
 * once through readAssetText, parses it with Gson into the shared static cities list, and returns
 * the cached list on later calls. getAreaId searches that list by area name. If the asset cannot
 * be read, cities stays null and each later call tries again.
 */
package com.zendatec.oleducation.student.util;

import android.content.Context;

import com.google.gson.Gson;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.student.cache2.DbHolder;
import com.zendatec.oleducation.student.entity.City;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

public class CityCache {
	
	public static boolean isReady = false;
	private static boolean useAssetCache = true;

	public static Context context;
	
	public static List<City> cities;
	private static com.zendatec.oleducation.student.cache2.DbHolder dbHelper;
	public static String areaId;
	
	/**
	 * areaname must be non-null. Every city is scanned, so when names repeat the last match wins.
	 * With no match or no list the result is an empty string, and the static areaId is updated as
	 * a side effect.
	 */
	public static String getAreaId(String areaname){
		areaId = "";
		getCities();
		if(cities != null){
			Iterator<City> it = cities.iterator();
			while(it.hasNext()){
				City city = it.next();
				dbHelper = new DbHolder(context);
				if(areaname.equals(city.getAreaname())){
					areaId = city.getAreaid();
				}
				
			}
			return areaId; 
		}else{
			return "";
		}
	}
	public static List<City> getCities(){
		
		if(cities != null){
			return cities;
		}
		String assetText = readAssetText("cities.json");
		if(assetText != null){
			Gson gson = new Gson();
			cities = (List<City>)gson.fromJson(assetText, new CityListTypeToken().getType());
		}
		return cities;
	}
	
	/**
	 * Reads through the application's asset manager, not the static context field. Lines are
	 * joined without separators, so line breaks are dropped, which JSON tolerates. Any failure
	 * prints the stack trace and returns null.
	 */
	public static String readAssetText(String filename) {
		try {
			InputStreamReader inputReader = new InputStreamReader(OnlineEducationApplication.mApplication.getAssets().open(filename));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
