package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

/**
 * 相关实体和课程搜索
 */
public class ResponseSearch extends BaseResponse {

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
	 * Overall match count, held separately from the list sizes, so it need not equal the length of
	 * any list here.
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
	public List<Courseware> getDmmCourseInfolist() {
		// The accessor names here use a mixed-case spelling, unlike the lowercase spelling in
		// ResponseSearchInfo. Code that maps fields through accessor names treats the two classes
		// differently.
		return dmmcourseinfolist;
	}

	/**
	 * @return the onlinecourseinfolist
	 */
	public List<OnlineCourseInfo> getOnlineCourseInfolist() {
		// Mixed-case accessor name for onlinecourseinfolist; callers must use this exact spelling.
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
	public void setDmmCourseInfolist(List<Courseware> dmmcourseinfolist) {
		this.dmmcourseinfolist = dmmcourseinfolist;
	}

	/**
	 * @param onlinecourseinfolist
	 *            the onlinecourseinfolist to set
	 */
	public void setOnlineCourseInfolist(List<OnlineCourseInfo> onlinecourseinfolist) {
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
