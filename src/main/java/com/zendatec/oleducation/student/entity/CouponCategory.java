/*
 * A coupon category with its name, icon, a leaf flag and the child categories under it.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券分类及其子分类
 */
public class CouponCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private int categoryid;
	private String name;
	private String iconurl;
	/**
	 * This class does not check the flag against couponcategorylist, so the two can disagree.
	 */
	private boolean isleaf;
	/**
	 * Holds CouponCategoryChild items and is null until set.
	 */
	private List<CouponCategoryChild> couponcategorylist;

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	/**
	 * The boolean getter for isleaf takes the name isIsleaf.
	 */
	public boolean isIsleaf() {
		return isleaf;
	}

	public void setIsleaf(boolean isleaf) {
		this.isleaf = isleaf;
	}

	public List<CouponCategoryChild> getCouponcategorylist() {
		return couponcategorylist;
	}

	public void setCouponcategorylist(List<CouponCategoryChild> couponcategorylist) {
		this.couponcategorylist = couponcategorylist;
	}
}
