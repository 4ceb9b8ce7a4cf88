package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

/**
 * 搜索（课程\老师）输入框结果
 */
public class ResponseSearchInfo extends BaseResponse {

	/**
	 * 搜索到的课程
	 */
	private List<CourseInfo> courselist;

	/**
	 * 搜索到的课件
	 */
	private List<Courseware> dmmcourseinfolist;

	/**
	 * Search results for online courses, kept apart from the course and courseware lists.
	 */
	private List<OnlineCourseInfo> onlinecourseinfolist;

	/**
	 * Overall match count, held separately from the list sizes; it stays 0 when never set.
	 */
	private int total;

	/**
	 * 搜索到的教师
	 */
	private List<TeacherInfo> userlist;

	/**
	 * @return the courselist
	 */
	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	/**
	 * @return the dmmcourseinfolist
	 */
	public List<Courseware> getDmmcourseinfolist() {
		// The accessor names here are all lowercase, unlike the mixed-case names in
		// ResponseSearch, so the two classes are not interchangeable for callers.
		return dmmcourseinfolist;
	}

	/**
	 * @return the onlinecourseinfolist
	 */
	public List<OnlineCourseInfo> getOnlinecourseinfolist() {
		return onlinecourseinfolist;
	}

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
		return userlist;
	}

	/**
	 * @param courselist
	 *            the courselist to set
	 */
	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	/**
	 * @param dmmcourseinfolist
	 *            the dmmcourseinfolist to set
	 */
	public void setDmmcourseinfolist(List<Courseware> dmmcourseinfolist) {
		this.dmmcourseinfolist = dmmcourseinfolist;
	}

	/**
	 * @param onlinecourseinfolist
	 *            the onlinecourseinfolist to set
	 */
	public void setOnlinecourseinfolist(List<OnlineCourseInfo> onlinecourseinfolist) {
		this.onlinecourseinfolist = onlinecourseinfolist;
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
