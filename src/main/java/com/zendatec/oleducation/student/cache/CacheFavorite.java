/*
 * Maps one row of the cache_favorite table for the xUtils database layer: an integer id key, the
 * courseID of the saved course and a cache text column, each with a plain getter and setter.
 */
package com.zendatec.oleducation.student.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

// 用户收藏课程
@Table(name = "cache_favorite")
public class CacheFavorite {

	@Id(column = "id")
	private int id;
	@Column(column = "courseID")
	private int courseID;
	@Column(column = "cache")
	private String cache;

	public String getCache() {
		return cache;
	}

	public int getCourseID() {
		return courseID;
	}

	public int getId() {
		return id;
	}

	public void setCache(String cache) {
		this.cache = cache;
	}

	public void setCourseID(int courseID) {
		this.courseID = courseID;
	}

	public void setId(int id) {
		this.id = id;
	}
}
