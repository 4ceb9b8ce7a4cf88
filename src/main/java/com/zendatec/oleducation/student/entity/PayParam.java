/*
 * Serializable result of buying a live session. It extends BaseResponse with the order serial,
 * order time, payment info text, signature, a text state and a timestamp, each stored and returned
 * unchanged by its accessor pair.
 */
package com.zendatec.oleducation.student.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;

import java.io.Serializable;

/**
 * 购买直播返回参数
 */
public class PayParam extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -3336132217909557275L;

	private String orderserial;// 订单号

	private long ordertime;// 订单时间

	private String payinfo;// 解析内容

	private String sign;// 安全验证

	/**
	 * State is text here, unlike the int state codes in the other entities.
	 */
	private String state;

	private long time;// 时间戳

	/**
	 * Static accessor that only exposes the fixed serialization id constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getOrderserial() {
		return orderserial;
	}

	public long getOrdertime() {
		return ordertime;
	}

	public String getPayinfo() {
		return payinfo;
	}

	public String getSign() {
		return sign;
	}

	public String getState() {
		return state;
	}

	public long getTime() {
		return time;
	}

	public void setOrderserial(String orderserial) {
		this.orderserial = orderserial;
	}

	public void setOrdertime(long ordertime) {
		this.ordertime = ordertime;
	}

	public void setPayinfo(String payinfo) {
		this.payinfo = payinfo;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
