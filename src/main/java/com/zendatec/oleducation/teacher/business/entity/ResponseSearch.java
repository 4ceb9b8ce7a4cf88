/*
 * Collects search results of several kinds into one response: teacher users, courses, online
 * courses, content items and albums, plus a total. isHaveMore compares that total with the number
 * of items held in four of the lists to tell whether more results remain. Two getter/setter pairs
 * read and write the same online-course field under names that differ only in capitalization.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;
import com.zendatec.oleducation.teacher.entity.DmmalbumInfo;

import java.util.List;

public class ResponseSearch extends BaseResponse {

	private List<TeacherInfo> userlist;

	private List<CourseInfo> courselist;

	private List<OnlineCourseInfo> onlinecourseinfolist;

	private List<DmmContentInfo> dmmcontentinfolist;

	/**
	 * The albums in dmmlist are not counted by isHaveMore.
	 */
	private List<DmmalbumInfo> dmmlist;
	private int total;

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public List<DmmContentInfo> getDmmcontentinfolist() {
		return dmmcontentinfolist;
	}

	public List<DmmalbumInfo> getDmmlist() {
		return dmmlist;
	}

	/**
	 * getOnlineCourseInfolist and getOnlinecourseinfolist both return this same field, so a value
	 * set through either setter is seen by both getters.
	 */
	public List<OnlineCourseInfo> getOnlineCourseInfolist() {
		return onlinecourseinfolist;
	}

	public List<OnlineCourseInfo> getOnlinecourseinfolist() {
		return onlinecourseinfolist;
	}

	public int getTotal() {
		return total;
	}

	public List<TeacherInfo> getUserlist() {
		return userlist;
	}

	/**
	 * Adds up the sizes of userlist, courselist, onlinecourseinfolist and dmmcontentinfolist,
	 * skipping any that are null, and returns true only when total exceeds that sum. For example,
	 * total 25 with 10 users and 5 courses gives a sum of 15 and returns true, while total 15
	 * returns false.
	 */
	public boolean isHaveMore() {
		int count = 0;
		if (userlist != null && userlist.size() > 0) {
			count = count + userlist.size();
		}
		if (courselist != null && courselist.size() > 0) {
			count = count + courselist.size();
		}
		if (onlinecourseinfolist != null && onlinecourseinfolist.size() > 0) {
			count = count + onlinecourseinfolist.size();
		}
		if (dmmcontentinfolist != null && dmmcontentinfolist.size() > 0) {
			count = count + dmmcontentinfolist.size();
		}
		if (total > count) {
			return true;
		}
		return false;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setDmmcontentinfolist(
			List<DmmContentInfo> dmmcontentinfolist) {
		this.dmmcontentinfolist = dmmcontentinfolist;
	}

	public void setDmmlist(List<DmmalbumInfo> dmmlist) {
		this.dmmlist = dmmlist;
	}

	public void setOnlineCourseInfolist(
			List<OnlineCourseInfo> onlinecourseinfolist) {
		this.onlinecourseinfolist = onlinecourseinfolist;
	}

	public void setOnlinecourseinfolist(
			List<OnlineCourseInfo> onlinecourseinfolist) {
		this.onlinecourseinfolist = onlinecourseinfolist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}

}
