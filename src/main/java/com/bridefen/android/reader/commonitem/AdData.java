/*
 * Carries one queued upload record: a JSON payload string with its id, user, retry count, send
 * status and create and upload times. Status is a plain int meant to take one of the three STATUS
 * constants, but nothing here checks it or moves it between them.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 广告数据类
 */
public class AdData {
	/** 状态码，默认0未发送，1发送中，2发送成功 */
	private int status;
	/** 发送失败重试次数 */
	private int retry;
	/** 数据ID，唯一标示一条数据 */
	private String id;
	/** 发送数据内容,JSON格式 */
	private String data;
	/** 用户id */
	private String userId;
	/** 创建时间 */
	private Long createTime;
	/** 上传时间 */
	private Long uploadTime;
	/** 未发送 */
	public static final int STATUS_NEW = 0;
	/** 发送中 */
	public static final int STATUS_SENDING = 1;
	/** 发送完毕 */
	public static final int STATUS_SEND_COMPLETE = 2;

	public Long getCreateTime() {
		return createTime;
	}

	public String getData() {
		return data;
	}

	public String getId() {
		return id;
	}

	public int getRetry() {
		return retry;
	}

	public int getStatus() {
		return status;
	}

	public Long getUploadTime() {
		return uploadTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRetry(int retry) {
		this.retry = retry;
	}

	/**
	 * setStatus accepts any int. The field starts at 0, which equals STATUS_NEW, so a new record
	 * counts as unsent until this is called.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setUploadTime(Long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
