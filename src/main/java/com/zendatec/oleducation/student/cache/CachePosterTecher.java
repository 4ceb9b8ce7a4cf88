/*
 * Maps one row of the cache_poster_techer table for the xUtils database layer: an integer id key
 * and a cache text column, with plain getters and setters.
 */
package com.zendatec.oleducation.student.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

// 服务器海报老师
@Table(name = "cache_poster_techer")
public class CachePosterTecher {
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
