/*
 * Holds one row of T_AD_DATA as read by ADDBAccess, with the status codes that table uses.
 */
package com.bridefen.android.ad;

/**
 * 说明：封装的客户端保存广告数据的类
 */
public class AdData {
	/**
	 * Lifecycle of a row: 0 when queued, 1 while being sent, 2 once sent. ADDBAccess selects,
	 * updates and deletes by these values.
	 */
	public static final int STATUS_NEW = 0;
	public static final int STATUS_SENDING = 1;
	public static final int STATUS_SEND_COMPLETE = 2;

	private String id;
	private String data;
	private int status;
	private String userId;
	/**
	 * Long, so null means the column was empty.
	 */
	private Long createTime;
	private Long uploadTime;
	private int retry;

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
