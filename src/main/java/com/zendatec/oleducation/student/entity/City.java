/*
 * One city entry holding an area id, a name and sort letters.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 城市（assets/cities.json 中的一项），sortLetters 为拼音首字母
 */
public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaid;
	private String areaname;
	/**
	 * Not computed here. Whoever builds the city list must fill it in before sorting by it.
	 */
	private String sortLetters;

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
