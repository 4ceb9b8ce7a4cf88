/*
 * Holds a purchase user's fee, cancel time and type, filled from XML attributes by parseXmlAttrs.
 */
package com.bridefen.android.models;

import java.io.Serializable;

import org.xml.sax.Attributes;

public class PurchaseUser implements Serializable{

	private static final long serialVersionUID = 6875574328567615262L;
	/**
	 * Stays null until a fee attribute is parsed.
	 */
	private Float fee;
	private String cancelTime;
    private String type;
    
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public Float getFee() {
		return fee;
	}
	public String getType() {
		return type;
	}

	/**
	 * Matches attribute names case-sensitively and skips unknown ones; null attrs leave the object
	 * unchanged, and a fee that is not a number becomes 0 instead of failing the parse.
	 */
	public void parseXmlAttrs(Attributes attrs) {
		if (attrs != null) {
			for (int i = 0; i < attrs.getLength(); i++) {
				if (attrs.getLocalName(i).equals("cancelTime")) {
					this.setCancelTime(attrs.getValue(i));
				} else if (attrs.getLocalName(i).equals("fee")) {
					try {
						this.setFee(Float.parseFloat(attrs.getValue(i)));
					} catch (NumberFormatException e) {
						this.setFee(0f);
					}				
				} else if (attrs.getLocalName(i).equals("type")) {
					this.setType(attrs.getValue(i));
				} 	
			}
		}
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public void setFee(Float fee) {
		this.fee = fee;
	}
	public void setType(String type) {
		this.type = type;
	}
}
