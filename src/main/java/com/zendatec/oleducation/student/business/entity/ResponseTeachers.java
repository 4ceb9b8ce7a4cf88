package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

/**
 * 返回的老师信息
 */
public class ResponseTeachers extends BaseResponse {

	/**
	 * Total number of teachers, kept separately from the list, so it may exceed the length of a
	 * single returned page.
	 */
	private int total;

	/**
	 * 老师信息
	 */
	private List<TeacherInfo> userlist;

	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @return the userlist
	 */
	public List<TeacherInfo> getUserlist() {
		// Returns the stored reference, so changes made by the caller show in this object.
		return userlist;
	}

	/**
	 * @param total
	 *            the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @param userlist
	 *            the userlist to set
	 */
	public void setUserlist(List<TeacherInfo> userlist) {
		this.userlist = userlist;
	}

}
