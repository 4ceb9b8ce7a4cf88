/*
 * Serializable point card entry used by Prize, holding its icon, name, id and score, where score
 * is stored as text and every accessor passes values through unchanged.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class PointCarditem implements Serializable{
	private static final long serialVersionUID = -2329145051682864416L;
	private String icon;
	private String name;
	private int pointid;
	private String score;

	/**
	 * Static accessor exposing only the fixed serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public int getPointid() {
		return pointid;
	}

	public String getScore() {
		return score;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPointid(int pointid) {
		this.pointid = pointid;
	}

	public void setScore(String score) {
		this.score = score;
	}

}
