/*
 * Carries the fields of one pre-order request. Everything except paytype and sign is fixed at
 * construction.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 预下单参数（/payservices/preorder.json）：type 为订单类型（1 课程、4 课件 ...），nid 为商品ID，
 * time 为下单时间（毫秒）。
 */
public class Addpreorder implements Serializable {

	private static final long serialVersionUID = 1L;

	private int userid;
	private int type;
	private int nid;
	private String paytype;
	private double totalmoney;
	private Long time;
	/**
	 * Null until setSign is called. Nothing in this class computes it.
	 */
	private String sign;

	public Addpreorder(int userid, int type, int nid, String paytype, double totalmoney) {
		this.userid = userid;
		this.type = type;
		this.nid = nid;
		this.paytype = paytype;
		this.totalmoney = totalmoney;
		// Stamped once here in milliseconds since the epoch. It does not change if the order is
		// sent later or sent again.
		this.time = System.currentTimeMillis();
	}

	public int getUserid() {
		return userid;
	}

	public int getType() {
		return type;
	}

	public int getNid() {
		return nid;
	}

	public String getPaytype() {
		return paytype;
	}

	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}

	public double getTotalmoney() {
		return totalmoney;
	}

	public Long getTime() {
		return time;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
