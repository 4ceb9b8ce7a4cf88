/*
 * Describes one bill entry as a plain data holder: an id, an amount, an order serial and time,
 * payment and order descriptors, a user's name, id and two icon strings, and numeric state codes.
 * It does not extend BaseResponse, and TeacherBillMenuListInfo holds instances of it as list
 * elements.
 */
package com.zendatec.oleducation.teacher.business.entity;

public class TeacherBillDetailInfo {

	private int nid;

	/**
	 * totalmoney is a double, so sums over many entries can pick up binary rounding error.
	 */
	private double totalmoney;

	private String orderserial;

	/**
	 * ordertime is a long, which is wide enough for millisecond timestamps; this class does not
	 * fix its unit.
	 */
	private long ordertime;

	private String paytype;

	private String orderaction;

	private String username;

	private String iconurl;

	/**
	 * iconurl2 is a second, independent icon string, and nothing here chooses between it and
	 * iconurl.
	 */
	private String iconurl2;

	private int userid;

	private int type;

	/**
	 * payresult, paystate, ordertype and type are separate int codes stored as given, with no
	 * checks linking them.
	 */
	private int payresult;

	private String productname;

	private int paystate;

	private int ordertype;

	public String getIconurl() {
		return iconurl;
	}

	public String getIconurl2() {
		return iconurl2;
	}

	public int getNid() {
		return nid;
	}

	public String getOrderaction() {
		return orderaction;
	}

	public String getOrderserial() {
		return orderserial;
	}

	public long getOrdertime() {
		return ordertime;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public int getPayresult() {
		return payresult;
	}

	public int getPaystate() {
		return paystate;
	}

	public String getPaytype() {
		return paytype;
	}

	public String getProductname() {
		return productname;
	}

	public double getTotalmoney() {
		return totalmoney;
	}

	public int getType() {
		return type;
	}

	public int getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setIconurl2(String iconurl2) {
		this.iconurl2 = iconurl2;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public void setOrderaction(String orderaction) {
		this.orderaction = orderaction;
	}

	public void setOrderserial(String orderserial) {
		this.orderserial = orderserial;
	}

	public void setOrdertime(long ordertime) {
		this.ordertime = ordertime;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public void setPayresult(int payresult) {
		this.payresult = payresult;
	}

	public void setPaystate(int paystate) {
		this.paystate = paystate;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public void setProductname(String productname) {
		this.productname = productname;
	}

	public void setTotalmoney(double totalmoney) {
		this.totalmoney = totalmoney;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
