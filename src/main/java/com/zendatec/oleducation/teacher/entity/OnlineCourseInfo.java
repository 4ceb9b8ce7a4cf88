/*
 * Mutable data holder for an online course record, with one plain getter and setter per private
 * field and no logic between them. Fields that are never set keep the Java defaults, so a missing
 * detail list is null and ids, times and counts read as zero.
 */
package com.zendatec.oleducation.teacher.entity;

import java.util.List;

/**
 * 在线培训课程MODEL层
 * 
 */
public class OnlineCourseInfo {
	private String auditdesc;
	private int auditstate;
	private int categoryid;
	/**
	 * Kept separate from categoryid; setting one never updates the other.
	 */
	private String categoryname;
	private int commentnum;
	private int courseid;
	private long createtime;
	/**
	 * Shared by reference in both directions: setDetail stores the given list, and getDetail
	 * returns that same list.
	 */
	private List<Detail> detail;
	/**
	 * The start and end times are independent raw longs; nothing checks that the end comes after
	 * the start or what unit they use.
	 */
	private long endtime;
	private int favouritenum;
	private String iconurl;
	private String iconurl2;
	/**
	 * Its accessor is getIshaverecord rather than an is-prefixed name, unlike the boolean in the
	 * album record.
	 */
	private boolean ishaverecord;
	private String name;
	private int ordernum;
	/**
	 * Any double, including a negative one, is stored unchanged.
	 */
	private double price;
	private int recordernum;
	private int roomid;
	/**
	 * An int here, so fractional scores cannot be stored, unlike the float score in the album
	 * record.
	 */
	private int score;
	private long starttime;
	private int state;
	private String usericon;
	private int userid;
	private String username;

	public String getAuditdesc() {
		return auditdesc;
	}

	public int getAuditstate() {
		return auditstate;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public String getCategoryname() {
		return categoryname;
	}

	public int getCommentnum() {
		return commentnum;
	}

	public int getCourseid() {
		return courseid;
	}

	public long getCreatetime() {
		return createtime;
	}

	public List<Detail> getDetail() {
		return detail;
	}

	public long getEndtime() {
		return endtime;
	}

	public int getFavouritenum() {
		return favouritenum;
	}

	public String getIconurl() {
		return iconurl;
	}

	public String getIconurl2() {
		return iconurl2;
	}

	public boolean getIshaverecord() {
		return ishaverecord;
	}

	public String getName() {
		return name;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public double getPrice() {
		return price;
	}

	public int getRecordernum() {
		return recordernum;
	}

	public int getRoomid() {
		return roomid;
	}

	public int getScore() {
		return score;
	}

	public long getStarttime() {
		return starttime;
	}

	public int getState() {
		return state;
	}

	public String getUsericon() {
		return usericon;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setAuditdesc(String auditdesc) {
		this.auditdesc = auditdesc;
	}

	public void setAuditstate(int auditstate) {
		this.auditstate = auditstate;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public void setCategoryname(String categoryname) {
		this.categoryname = categoryname;
	}

	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public void setDetail(List<Detail> detail) {
		this.detail = detail;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public void setFavouritenum(int favouritenum) {
		this.favouritenum = favouritenum;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setIconurl2(String iconurl2) {
		this.iconurl2 = iconurl2;
	}

	public void setIshaverecord(boolean ishaverecord) {
		this.ishaverecord = ishaverecord;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRecordernum(int recordernum) {
		this.recordernum = recordernum;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUsericon(String usericon) {
		this.usericon = usericon;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
