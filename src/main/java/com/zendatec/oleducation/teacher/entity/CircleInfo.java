/*
 * Serializable description of one circle, covering identity, creator, category and type, icons,
 * hit and member counts, the push, recommend and like flags, and its latest notice. getTime turns
 * the notice's millisecond timestamp into readable text. Every other member is a plain getter or
 * setter pair.
 */
package com.zendatec.oleducation.teacher.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Placed on the class so that lint accepts the pattern-only SimpleDateFormat used in getTime.
 */
@SuppressLint("SimpleDateFormat")
public class CircleInfo implements Serializable {

	private static final long serialVersionUID = 2369180773093414001L;
	private String category; // 类别
	private long circleid; // 圈子ID
	private String creator; // 创建者
	private String desc; // 描述
	private int hit; // 点击数
	private String imageurl1; // 图标1
	private String imageurl2; // 图标2
	/**
	 * The like flag is stored as an int, and this class does not interpret its values.
	 */
	private int isclickpraise; // 是否点赞
	/**
	 * A boxed Boolean, so it stays null until set, unlike the primitive isrecommand next to it.
	 */
	private Boolean ispush; // 是否推送
	private boolean isrecommand; // 是否推荐
	private int maxusercount; // 最大用户数
	private String name; // 圈子名称
	private String notice; // 最新动态
	/**
	 * Milliseconds since the epoch, as getTime passes it straight to Date.
	 */
	private long noticetime; // 动态时间
	private String objname;
	private int totalusercount; // 总用户数
	private String type; // 圈子类型

	public String getCategory() {
		return category;
	}

	public long getCircleid() {
		return circleid;
	}

	public String getCreator() {
		return creator;
	}

	public String getDesc() {
		return desc;
	}

	public int getHit() {
		return hit;
	}

	public String getImageurl1() {
		return imageurl1;
	}

	public String getImageurl2() {
		return imageurl2;
	}

	public int getIsclickpraise() {
		return isclickpraise;
	}

	/**
	 * Can return null; unboxing that result into a boolean throws NullPointerException.
	 */
	public Boolean getIspush() {
		return ispush;
	}

	public int getMaxusercount() {
		return maxusercount;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	public long getNoticetime() {
		return noticetime;
	}

	public String getObjname() {
		return objname;
	}

	/**
	 * Formats noticetime as "yyyy-MM-dd HH:mm:ss" in the default time zone; an unset value of 0
	 * gives "1970-01-01 00:00:00" in UTC.
	 */
	public String getTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(getNoticetime());
		return simpleDateFormat.format(date);
	}

	public int getTotalusercount() {
		return totalusercount;
	}

	public String getType() {
		return type;
	}

	/**
	 * The field is already named isrecommand, so the bean-style getter reads isIsrecommand.
	 */
	public boolean isIsrecommand() {
		return isrecommand;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCircleid(long circleid) {
		this.circleid = circleid;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHit(int hit) {
		this.hit = hit;
	}

	public void setImageurl1(String imageurl1) {
		this.imageurl1 = imageurl1;
	}

	public void setImageurl2(String imageurl2) {
		this.imageurl2 = imageurl2;
	}

	public void setIsclickpraise(int isclickpraise) {
		this.isclickpraise = isclickpraise;
	}

	public void setIspush(Boolean ispush) {
		this.ispush = ispush;
	}

	public void setIsrecommand(boolean isrecommand) {
		this.isrecommand = isrecommand;
	}

	public void setMaxusercount(int maxusercount) {
		this.maxusercount = maxusercount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setNoticetime(long noticetime) {
		this.noticetime = noticetime;
	}

	public void setObjname(String objname) {
		this.objname = objname;
	}

	public void setTotalusercount(int totalusercount) {
		this.totalusercount = totalusercount;
	}

	public void setType(String type) {
		this.type = type;
	}
}
