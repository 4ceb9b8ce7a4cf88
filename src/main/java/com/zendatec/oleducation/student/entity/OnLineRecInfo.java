/*
 * Serializable wrapper holding a state code and a list of OnlineCourseInfo entries, where the list
 * is reached through getLiveTelecastInfos and setLiveTelecastInfos rather than through accessors
 * named after the courselist field.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

public class OnLineRecInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<OnlineCourseInfo> courselist;
	private int state;
	public List<OnlineCourseInfo> getLiveTelecastInfos() {
		return courselist;
	}
	public int getState() {
		return state;
	}
	public void setLiveTelecastInfos(List<OnlineCourseInfo> courselist) {
		this.courselist = courselist;
	}
	public void setState(int state) {
		this.state = state;
	}

	
}
