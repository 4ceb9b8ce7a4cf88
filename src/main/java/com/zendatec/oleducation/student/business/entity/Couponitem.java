/*
 * Serializable record for one coupon instance. It pairs a Coupons and a Merchant with a coupon
 * code, used and expired flags, and a consume time. getTime turns that time into a day string for
 * display.
 */
package com.zendatec.oleducation.student.business.entity;

import android.annotation.SuppressLint;

import com.zendatec.oleducation.student.entity.Coupons;
import com.zendatec.oleducation.student.entity.Merchant;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Couponitem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable as long as the value
	 * stays unchanged.
	 */
	private static final long serialVersionUID = -1721312317304085516L;
	private int couponitemid;
	private Coupons coupon;
	private Merchant merchant;
	private String couponcode;
	private boolean used;
	/**
	 * The field is a boxed Long so that an absent consume time stays null; when present it is
	 * passed to new Date, so it is read as milliseconds since the epoch.
	 */
	private Long consumetime;
	private boolean expired;

	public Long getConsumetime() {
		return consumetime;
	}

	public Coupons getCoupon() {
		return coupon;
	}

	public String getCouponcode() {
		return couponcode;
	}

	public int getCouponitemid() {
		return couponitemid;
	}

	public Merchant getMerchant() {
		return merchant;
	}
	/**
	 * Returns null when consumetime is null; otherwise it formats the time as yyyy-MM-dd in the
	 * default time zone. It builds a new formatter on each call, and the annotation only silences
	 * the lint warning about the implicit locale.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return getConsumetime()!=null?sdf.format(new Date(getConsumetime())):null;

	}

	public boolean isExpired() {
		return expired;
	}

	public boolean isUsed() {
		return used;
	}

	public void setConsumetime(Long consumetime) {
		this.consumetime = consumetime;
	}

	public void setCoupon(Coupons coupon) {
		this.coupon = coupon;
	}

	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}

	public void setCouponitemid(int couponitemid) {
		this.couponitemid = couponitemid;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public void setMerchant(Merchant merchant) {
		this.merchant = merchant;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
}
