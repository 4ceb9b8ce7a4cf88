/*
 * Holds one child entry of a coupon category, made of a numeric id, an icon URL, a display name
 * and a leaf flag. Plain getters and setters read and write these fields, with no other logic.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

public class CouponCategoryChild implements Serializable {

	private static final long serialVersionUID = -5509563133396286364L;
	private int categoryid;
	private String iconurl;
	private boolean isleaf;
	private String name;
	/**
	 * Static accessor that returns the serialization version constant and does not touch instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public int getCategoryid() {
		return categoryid;
	}
	public String getIconurl() {
		return iconurl;
	}
	public String getName() {
		return name;
	}
	public boolean isIsleaf() {
		return isleaf;
	}
	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}
	public void setIsleaf(boolean isleaf) {
		this.isleaf = isleaf;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
