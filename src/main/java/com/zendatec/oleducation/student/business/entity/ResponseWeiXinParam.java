package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.PayInfo_WeiXin;

import java.io.Serializable;

/**
 * 调起微信支付所需要的参数
 */
public class ResponseWeiXinParam extends BaseResponse implements Serializable{
	
	/**
	 * 序列化ID 
	 */
	private static final long serialVersionUID = -1449768989730666002L;

	/**
	 * 订单号
	 */
	private String orderserial;

	/**
	 * 远程调起微信的参数
	 */
	private PayInfo_WeiXin payinfo;

	/**
	 * 签名
	 */
	private String sign;

	/**
	 * 时间
	 */
	private long time;

	/**
	 * Static accessor for the serialization constant; it does not depend on any instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * @return the orderserial
	 */
	public String getOrderserial() {
		// Order number for the payment; null until set.
		return orderserial;
	}

	/**
	 * @return the payinfo
	 */
	public PayInfo_WeiXin getPayinfo() {
		// Parameters used to start WeChat Pay; null until set.
		return payinfo;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		// Stored as given; no signature is computed or checked in this class.
		return sign;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		// Stored as a raw long; this class applies no unit or timezone.
		return time;
	}

	/**
	 * @param orderserial
	 *            the orderserial to set
	 */
	public void setOrderserial(String orderserial) {
		this.orderserial = orderserial;
	}

	/**
	 * @param payinfo
	 *            the payinfo to set
	 */
	public void setPayinfo(PayInfo_WeiXin payinfo) {
		this.payinfo = payinfo;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

}
