/*
 * Maps one cache_book row through xUtils annotations. Each field binds to the named column, and
 * the getters and setters are plain accessors that the DAO uses to read and fill rows.
 */
package com.zendatec.oleducation.student.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Row of the cache_book table: a downloaded e-book (DMM package) with its decrypt key and the
 * resource URL prefix it was fetched from, one row per pkgid.
 */
@Table(name = "cache_book")
public class CacheBook {
	/**
	 * Primary key column. TaskFileOpener looks books up by pkgId, not by this id.
	 */
	@Id(column = "id")
	private int id;
	@Column(column = "pkgid")
	private int pkgId;
	@Column(column = "name")
	private String name;
	@Column(column = "author")
	private String author;
	@Column(column = "description")
	private String desc;
	@Column(column = "cover")
	private String cover;
	/**
	 * Stored in the securekey column. TaskFileOpener leaves it unset when it creates a book.
	 */
	@Column(column = "securekey")
	private String key;
	/**
	 * Stored in the resourceurlprefix column, and also left unset by TaskFileOpener.
	 */
	@Column(column = "resourceurlprefix")
	private String resourceurlprefix;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPkgId() {
		return pkgId;
	}

	public void setPkgId(int pkgId) {
		this.pkgId = pkgId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getResourceurlprefix() {
		return resourceurlprefix;
	}

	public void setResourceurlprefix(String resourceurlprefix) {
		this.resourceurlprefix = resourceurlprefix;
	}
}
