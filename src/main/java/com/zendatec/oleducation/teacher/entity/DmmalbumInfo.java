/*
 * Mutable data holder for an album record: private fields with one getter and one setter each, and
 * no constructor logic, validation or derived values. Fields that are never set keep the Java
 * defaults: zero for numbers, false for the boolean, and null for the strings and the content
 * list.
 */
package com.zendatec.oleducation.teacher.entity;

import java.util.List;

public class DmmalbumInfo {
	private String auditdesc;
	private int auditstate;
	private String categorynames;
	private int commentnum;
	/**
	 * Stays null until setContentlist is called, so readers must handle null as well as an empty
	 * list.
	 */
	private List<DmmContentInfo> contentlist;
	private int costegold;
	/**
	 * A raw long; nothing here fixes its unit or epoch.
	 */
	private long createtime;
	/**
	 * Stored exactly as given; like price and score, it accepts any value, including negatives.
	 */
	private float discount;
	private int favouritenum;
	/**
	 * An int, not a boolean, so any value is stored as given.
	 */
	private int free;
	private int hit;
	private String iconurl;
	private String iconurl2;
	private String id;
	/**
	 * The is-prefixed field name produces the accessor isIsoffprint under the JavaBeans rule for
	 * booleans.
	 */
	private boolean isoffprint;
	private String name;
	private int ordernum;
	private int ordertype;
	private double price;
	private String publish;
	private int questionnum;
	private String remark;
	private float score;
	private int sort;
	private int totalnum;
	private String usericon;
	/**
	 * An int, while the record's own id is a String.
	 */
	private int userid;
	private String username;
	public String getAuditdesc() {
		return auditdesc;
	}
	public int getAuditstate() {
		return auditstate;
	}
	public String getCategorynames() {
		return categorynames;
	}
	public int getCommentnum() {
		return commentnum;
	}
	/**
	 * Returns the stored list itself, so changes made through it change this object's content.
	 */
	public List<DmmContentInfo> getContentlist() {
		return contentlist;
	}
	public int getCostegold() {
		return costegold;
	}
	public long getCreatetime() {
		return createtime;
	}
	public float getDiscount() {
		return discount;
	}
	public int getFavouritenum() {
		return favouritenum;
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
	public String getId() {
		return id;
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
	public String getPublish() {
		return publish;
	}
	public int getQuestionnum() {
		return questionnum;
	}
	public String getRemark() {
		return remark;
	}
	public float getScore() {
		return score;
	}
	public int getSort() {
		return sort;
	}
	public int getTotalnum() {
		return totalnum;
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
	public boolean isIsoffprint() {
		return isoffprint;
	}
	public void setAuditdesc(String auditdesc) {
		this.auditdesc = auditdesc;
	}
	public void setAuditstate(int auditstate) {
		this.auditstate = auditstate;
	}
	public void setCategorynames(String categorynames) {
		this.categorynames = categorynames;
	}
	public void setCommentnum(int commentnum) {
		this.commentnum = commentnum;
	}
	/**
	 * Keeps the caller's list reference, not a copy, so later changes to that list show through
	 * getContentlist.
	 */
	public void setContentlist(List<DmmContentInfo> contentlist) {
		this.contentlist = contentlist;
	}	
	public void setCostegold(int costegold) {
		this.costegold = costegold;
	}
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public void setFavouritenum(int favouritenum) {
		this.favouritenum = favouritenum;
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
	public void setId(String id) {
		this.id = id;
	}
	public void setIsoffprint(boolean isoffprint) {
		this.isoffprint = isoffprint;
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
	public void setPublish(String publish) {
		this.publish = publish;
	}
	public void setQuestionnum(int questionnum) {
		this.questionnum = questionnum;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setScore(float score) {
		this.score = score;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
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
