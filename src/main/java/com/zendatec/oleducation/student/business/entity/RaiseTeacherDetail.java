/*
 * Serializable teacher profile with an id, a name, an icon URL, a float score, an integer count
 * and a description. toString lists all six fields.
 */
package com.zendatec.oleducation.student.business.entity;

import java.io.Serializable;

public class RaiseTeacherDetail implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible while it stays unchanged.
	 */
	private static final long serialVersionUID = -7268544067438579703L;
	private int teachid;
	private String name;
	private String iconurl;
	/**
	 * Stored as a float, so the value a caller sets is kept at float precision.
	 */
	private float score;
	private int count;
	private String teacherdesc;

	public int getCount() {
		return count;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getName() {
		return name;
	}

	public float getScore() {
		return score;
	}

	public String getTeacherdesc() {
		return teacherdesc;
	}

	public int getTeachid() {
		return teachid;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setTeacherdesc(String teacherdesc) {
		this.teacherdesc = teacherdesc;
	}

	public void setTeachid(int teachid) {
		this.teachid = teachid;
	}

	/**
	 * Returns a single bracketed line of all fields; it is meant for logging, and nothing here
	 * parses it.
	 */
	@Override
	public String toString() {
		return "RaiseTeacherDetail [teachid=" + teachid + ", name=" + name
				+ ", iconurl=" + iconurl + ", score=" + score + ", count="
				+ count + ", teacherdesc=" + teacherdesc + "]";
	}

}
