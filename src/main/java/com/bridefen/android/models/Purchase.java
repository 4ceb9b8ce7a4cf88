/*
 * Holds purchase fields. parseXmlAttrs fills method, fee, type and id from XML attributes, while
 * pay_unit, pay_fee, pay_no and message are set only through their setters. All fields are boxed
 * and stay null until set.
 */
package com.bridefen.android.models;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class Purchase implements Serializable {

	private static final long serialVersionUID = 551997070475848511L;
	private String method;
	private Float fee;
	private String type;
	private String id;
	private Integer pay_unit;
	private Float pay_fee;
	private String pay_no;
	private String message;

	public Float getFee() {
		return this.fee;
	}

	public String getId() {
		return this.id;
	}

	public String getMessage() {
		return this.message;
	}

	public String getMethod() {
		return this.method;
	}

	public Float getPay_fee() {
		return this.pay_fee;
	}

	public String getPay_no() {
		return this.pay_no;
	}

	public Integer getPay_unit() {
		return this.pay_unit;
	}

	public String getType() {
		return this.type;
	}

	/**
	 * Attribute names must match exactly; unknown names are skipped, a repeated name overwrites
	 * the earlier value, and a null attrs changes nothing. fee stays null when the attribute is
	 * absent.
	 */
	public void parseXmlAttrs(Attributes attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getLocalName(i).equals("method")) {
					this.setMethod(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("fee")) {
					try{
						this.setFee(Float.parseFloat(attrs.getValue(i)));
					} catch (NumberFormatException e) {
						// A fee that is not a number, such as "abc", is stored as 0.0 instead of
						// ending the parse.
						this.setFee(0.0f);
					}
				} else if (attrs.getLocalName(i).equals("type")) {
					this.setType(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("id")) {
					this.setId(attrs.getValue(i));
				}
			}
		}
	}

	public void setFee(Float fee) {
		this.fee = fee;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setPay_fee(Float pay_fee) {
		this.pay_fee = pay_fee;
	}

	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}

	public void setPay_unit(Integer pay_unit) {
		this.pay_unit = pay_unit;
	}

	public void setType(String type) {
		this.type = type;
	}

}
