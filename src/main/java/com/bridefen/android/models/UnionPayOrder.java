/*
 * Plain holder for the fields of a payment order, all kept as strings, with check reporting
 * whether the required ones are filled in and toString rendering them on one line.
 */
package com.bridefen.android.models;

/**
 * 
 * 银联订单实体类
 * 
 */

public class UnionPayOrder {
	
	/**
	 * 申请方
	 */
	private String application;
	
	/**
	 * 版本号
	 */
	private String version;
	
	/**
	 * 报文类型
	 */
	private String type;
	
	/**
	 * 提交时间
	 */
	private String submitTime;
	 
	/**
	 * 订单号
	 */
	private String orderId;
	
	/**
	 * 订单详细 
	 */
	private String orderDetail;
	 
	/**
	 * 交易金额
	 */
	private String transAmount;
	
	/**
	 * 币种
	 */
	private String currency;
	 
	/**
	 * 终端号
	 */
	private String terminalId;
	 
	/**
	 * 商户号
	 */
	private String merchantId;
	 
	/**
	 * 商户名
	 */
	private String merchantName;
	 
	/**
	 * 服务器通知地址
	 */
	private String resultURL ;
	 
	/**
	 * 签名
	 */
	private String senderSignature;
	 
	/**
	 * 商户国家国际代码
	 */
	private String merchantCountry;
	
	/**
	 * 服务信息
	 */
	private String serviceInfo;
	
	/**
	 * Returns true only when each of thirteen fields is non-null and non-empty; currency and
	 * serviceInfo are not checked, values are not trimmed so ' ' passes, and transAmount is only
	 * tested for presence, not parsed. For example, an order with every field set but resultURL
	 * equal to '' returns false.
	 */
	public boolean check() {
		// Each field is tested for null before equals, so the short-circuiting || chain never
		// calls equals on null.
		return   !(   this.application == null || this.application.equals("") 
				   || this.version == null || this.version.equals("")
				   || this.type == null || this.type.equals("")
				   || this.submitTime == null || this.submitTime.equals("")
				   || this.orderId == null || this.orderId.equals("")
				   || this.transAmount == null || this.transAmount.equals("")
				   || this.terminalId == null || this.terminalId.equals("")
				   || this.merchantId == null || this.merchantId.equals("")
				   || this.merchantName == null || this.merchantName.equals("")
				   || this.resultURL == null || this.resultURL.equals("")
				   || this.senderSignature == null || this.senderSignature.equals("")
				   || this.merchantCountry == null || this.merchantCountry.equals("")
				   || this.orderDetail == null || this.orderDetail.equals(""));
	}

	public String getApplication() {
		return application;
	}

	public String getCurrency() {
		return currency;
	}

	public String getMerchantCountry() {
		return merchantCountry;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getOrderDetail() {
		return orderDetail;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getResultURL() {
		return resultURL;
	}

	public String getSenderSignature() {
		return senderSignature;
	}

	public String getServiceInfo() {
		return serviceInfo;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public String getTransAmount() {
		return transAmount;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setMerchantCountry(String merchantCountry) {
		this.merchantCountry = merchantCountry;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setOrderDetail(String orderDetail) {
		this.orderDetail = orderDetail;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setResultURL(String resultURL) {
		this.resultURL = resultURL;
	}

	public void setSenderSignature(String senderSignature) {
		this.senderSignature = senderSignature;
	}

	public void setServiceInfo(String serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTransAmount(String transAmount) {
		this.transAmount = transAmount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Prints orderDetail under the label 'order' and leaves out serviceInfo; every other field
		// appears, with null printed as 'null'.
		return "Order [application=" + application + ", version=" + version
				+ ", type=" + type + ", submitTime=" + submitTime
				+ ", orderId=" + orderId + ", order=" + orderDetail
				+ ", transAmount=" + transAmount + ", currency=" + currency
				+ ", terminalId=" + terminalId + ", merchantId=" + merchantId
				+ ", merchantName=" + merchantName + ", resultURL="
				+ resultURL + ", senderSignature=" + senderSignature
				+ ", merchantCountry=" + merchantCountry + "]";
	}
	
	

}
