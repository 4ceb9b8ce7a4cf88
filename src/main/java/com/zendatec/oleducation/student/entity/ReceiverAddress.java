/*
 * One delivery address: name, phone, address text, zip code and a default flag.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 收货地址，isdefault 为 1 表示默认地址
 */
public class ReceiverAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private int addressid;
	private String name;
	private String phone;
	private String address;
	/**
	 * A String, so leading zeros in the code are kept.
	 */
	private String zipcode;
	/**
	 * An int, not a boolean. The class doesn't limit it to 0 and 1.
	 */
	private int isdefault;

	public int getAddressid() {
		return addressid;
	}

	public void setAddressid(int addressid) {
		this.addressid = addressid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}
}
