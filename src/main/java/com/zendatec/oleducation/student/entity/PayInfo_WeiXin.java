/*
 * Read-only payment parameters filled in by Gson. Each getter returns its field as delivered.
 */
package com.zendatec.oleducation.student.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class PayInfo_WeiXin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appid;
	private String partnerid;
	private String prepay_id;
	/**
	 * Gson reads the JSON key "package" into this field, because package is a reserved word in
	 * Java and cannot be a field name.
	 */
	@SerializedName("package")
	private String _package;
	private String noncestr;
	/**
	 * Kept as a String, as delivered, and not parsed into a number.
	 */
	private String timestamp;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepay_id() {
		return prepay_id;
	}

	public String get_package() {
		return _package;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
