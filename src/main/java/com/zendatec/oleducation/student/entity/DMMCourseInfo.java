/*
 * Holds one course entry with a string id, a boxed creation time, counters, two icon URLs, a
 * score, a type code and the owning user. All methods simply read or write a field.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class DMMCourseInfo implements Serializable {

	private static final long serialVersionUID = 8405759486398660112L;
    private String courseid;
    /**
     * createtime is a boxed Long, so it is null until set, and a caller that unboxes it in that
     * state throws NullPointerException.
     */
    private Long createtime;
    /**
     * free is an int rather than a boolean, so what any non-zero value means is left to the
     * caller.
     */
    private int free;
    private int hit;
    private String iconurl;
    private String iconurl2;
    private String name;
    private int ordertype;
    private String remark;
    private float score;
    /**
     * type and ordertype are separate integer codes, and nothing in this class gives them meaning
     * or checks their range.
     */
    private int type;
    private int userid;
    private String username;
	/**
	 * Static accessor that returns the serialization version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCourseid() {
		return courseid;
	}
	public Long getCreatetime() {
		return createtime;
	}
	public int getFree() {
		return free;
	}
	public int getHit() {
		return hit;
	}
	public String getIconurl() {
		return iconurl;
	}
	public String getIconurl2() {
		return iconurl2;
	}
	public String getName() {
		return name;
	}
	public int getOrdertype() {
		return ordertype;
	}
	public String getRemark() {
		return remark;
	}
	public float getScore() {
		return score;
	}
	public int getType() {
		return type;
	}
	public int getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}
	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}
	public void setFree(int free) {
		this.free = free;
	}
	public void setHit(int hit) {
		this.hit = hit;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setIconurl2(String iconurl2) {
		this.iconurl2 = iconurl2;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}


	
}
