/*
 * Maps one row of the cache_city table for the xUtils database layer. It holds an integer id key,
 * a cache text column and three city text columns (cityid, cityname, aliasname), each with a plain
 * getter and setter and no checks.
 */
package com.zendatec.oleducation.student.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "cache_city")
public class CacheCity {
	@Id(column = "id")
	private int id;
	@Column(column = "cache")
	private String cache;
	@Column(column = "aliasname")
	private String aliasname;
	/**
	 * The city id is kept as text, not a number, so any lookup by it compares strings.
	 */
	@Column(column = "cityid")
	private String cityid;
	@Column(column = "cityname")
	private String cityname;

	public String getAliasname() {
		return aliasname;
	}

	public String getCache() {
		return cache;
	}

	public String getCityid() {
		return cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public int getId() {
		return id;
	}

	public void setAliasname(String aliasname) {
		this.aliasname = aliasname;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public void setId(int id) {
		this.id = id;
	}
}
