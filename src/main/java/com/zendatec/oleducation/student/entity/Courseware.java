/*
 * Holds one courseware listing: names, two icon URLs, a price with a discount and a gold cost,
 * ordering fields, a score, the owning user and a list of MediaInfo items. Every method only reads
 * or writes its own field, with no validation and no derived values.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

public class Courseware implements Serializable {

	private static final long serialVersionUID = -3085610287292288017L;
	private String categorynames;
	private int costegold;
	/**
	 * courseid is a String here, while CourseInfo keeps it as an int, so matching the two needs a
	 * conversion.
	 */
	private String courseid;
	/**
	 * createtime is kept as text rather than a number, so any date arithmetic must parse it first.
	 */
	private String createtime;
	/**
	 * discount, costegold and price are stored side by side with no rule linking them, and nothing
	 * here computes a final amount.
	 */
	private float discount;
	private int free;
	private int hit;
	private String iconurl;
	/**
	 * A second icon URL kept independently of iconurl; either one may be null.
	 */
	private String iconurl2;
	/**
	 * The getter and setter hand over the same list reference, so a change made by one caller is
	 * seen by every holder of this object.
	 */
	private List<MediaInfo> medialist;
	private String name;
	private int ordernum;
	private int ordertype;
	private double price;
	private String remark;
	private float score;
	private int userid;
	private String username;

	public String getCategorynames() {
		return categorynames;
	}

	public int getCostegold() {
		return costegold;
	}

	public String getCourseid() {
		return courseid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public float getDiscount() {
		return discount;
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

	public List<MediaInfo> getMedialist() {
		return medialist;
	}

	public String getName() {
		return name;
	}

	public int getOrdernum() {
		return ordernum;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public double getPrice() {
		return price;
	}

	public String getRemark() {
		return remark;
	}

	public float getScore() {
		return score;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setCategorynames(String categorynames) {
		this.categorynames = categorynames;
	}

	public void setCostegold(int costegold) {
		this.costegold = costegold;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDiscount(float discount) {
		this.discount = discount;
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

	public void setMedialist(List<MediaInfo> medialist) {
		this.medialist = medialist;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrdernum(int ordernum) {
		this.ordernum = ordernum;
	}
	
	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
