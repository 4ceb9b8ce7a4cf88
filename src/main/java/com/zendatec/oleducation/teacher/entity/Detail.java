/*
 * A single course detail entry holding a description text and an int type; CourseInfo keeps a list
 * of these.
 */
package com.zendatec.oleducation.teacher.entity;

public class Detail {

	private String coursedesc;
	private int type;

	public String getCoursedesc() {
		return coursedesc;
	}

	public int getType() {
		return type;
	}

	public void setCoursedesc(String coursedesc) {
		this.coursedesc = coursedesc;
	}

	public void setType(int type) {
		this.type = type;
	}

}
