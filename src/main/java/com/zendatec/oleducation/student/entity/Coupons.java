/*
 * Carries the data of one coupon: ids, face value, counts, texts, a Merchant, and start and end
 * times held as strings. It also turns the two times into a readable validity line. Every member
 * except getTime only stores or returns a field, so getTime depends on both time strings having
 * been set first.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Coupons implements Serializable {
	private static final long serialVersionUID = 5067565735436489886L;
	private int bg;
	private int couponid;
	private float denomination;
	private String description;
	private String endtime;
	private String iconurl;
	private Merchant merchant;
	private String name;
	private int receivingcount;
	private int remainingcount;
	private String remark;
	private String starttime;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getBg() {
		return bg;
	}
	public int getCouponid() {
		return couponid;
	}
	
	public float getDenomination() {
		return denomination;
	}
	public String getDescription() {
		return description;
	}
	public String getEndtime() {
		return endtime;
	}
	public String getIconurl() {
		return iconurl;
	}
	public Merchant getMerchant() {
		return merchant;
	}

	public String getName() {
		return name;
	}
	public int getReceivingcount() {
		return receivingcount;
	}
	public int getRemainingcount() {
		return remainingcount;
	}
	public String getRemark() {
		return remark;
	}
	public String getStarttime() {
		return starttime;
	}
	/**
	 * Reads starttime and endtime as epoch milliseconds written as decimal text. Long.parseLong
	 * throws NumberFormatException if either one is null or not a plain integer, so both setters
	 * must be given numeric strings before this is called.
	 */
	public String getTime(){
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// calls. Days are rendered in the default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date startDate = new Date(Long.parseLong(this.getStarttime()));
		Date endDate = new Date(Long.parseLong(this.getEndtime()));
		// The result is the label, the start day, the connector 至 and the end day, with each day
		// formatted as yyyy-MM-dd.
		return "有效期："+df.format(startDate)+"至"+df.format(endDate);
	}
	public void setBg(int bg) {
		this.bg = bg;
	}
	public void setCouponid(int couponid) {
		this.couponid = couponid;
	}
	public void setDenomination(float denomination) {
		this.denomination = denomination;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setReceivingcount(int receivingcount) {
		this.receivingcount = receivingcount;
	}
	public void setRemainingcount(int remainingcount) {
		this.remainingcount = remainingcount;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
}
