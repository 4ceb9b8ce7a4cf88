/*
 * A coupon merchant's id, name, address, phone and icon URL.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 优惠券商家
 */
public class Merchant implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given. No check is made against other merchants.
	 */
	private int merchantid;
	private String name;
	private String address;
	private String phone;
	private String iconurl;

	public int getMerchantid() {
		return merchantid;
	}

	public void setMerchantid(int merchantid) {
		this.merchantid = merchantid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
}
