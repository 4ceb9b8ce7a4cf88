/*
 * Reply that holds favourites split into four typed lists, namely courses, online courses,
 * courseware and teachers, plus paging fields. Each list is null until it is set, because none is
 * initialised here. isNextPage derives from the paging fields whether more items remain beyond the
 * current page.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

public class FavouriteList extends BaseResponse {
	private List<CourseInfo> courselist;
	private List<OnlineCourseInfo> onlinecourselist;
	private List<Courseware> dmmcourselsit;
	private List<TeacherInfo> techerinfolist;
	// 分页信息
	private int pageno;
	private int shownum;
	private int total;

	public List<CourseInfo> getCourselist() {
		return courselist;
	}

	public List<Courseware> getDmmcourselist() {
		return dmmcourselsit;
	}

	public List<OnlineCourseInfo> getOnlinecourselist() {
		return onlinecourselist;
	}

	public int getPageno() {
		return pageno;
	}

	public int getShownum() {
		return shownum;
	}

	public List<TeacherInfo> getTecherinfolist() {
		return techerinfolist;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Same test as the other paged replies, with the operands swapped. With pageno 0 the product
	 * is 0, so any positive total reports a next page; with page 4 of size 5 and total 18, 20 < 18
	 * is false.
	 */
	public boolean isNextPage() {
		return shownum * pageno < total;
	}

	public void setCourselist(List<CourseInfo> courselist) {
		this.courselist = courselist;
	}

	public void setDmmcourselist(List<Courseware> dmmcourselsit) {
		this.dmmcourselsit = dmmcourselsit;
	}

	public void setOnlinecourselist(List<OnlineCourseInfo> onlinecourselist) {
		this.onlinecourselist = onlinecourselist;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setShownum(int shownum) {
		this.shownum = shownum;
	}

	public void setTecherinfolist(List<TeacherInfo> techerinfolist) {
		this.techerinfolist = techerinfolist;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
