/*
 * Maps one row of the cache_homepage_course table for the xUtils database layer: an integer id key
 * and a cache text column, with plain getters and setters.
 */
package com.zendatec.oleducation.student.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "cache_homepage_course")
public class CacheHomePageRecommendCourse {
	@Id(column = "id")
	private int id;
	@Column(column = "cache")
	private String cache;

	public String getCache() {
		return cache;
	}

	public int getId() {
		return id;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public void setId(int id) {
		this.id = id;
	}
}
