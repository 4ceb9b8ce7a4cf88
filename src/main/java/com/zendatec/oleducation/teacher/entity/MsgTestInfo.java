package com.zendatec.oleducation.teacher.entity;

/**
 * 试题评论Model
 */
public class MsgTestInfo {
	/**
	 * Model for a comment on a test question. lonTime is a long, so a time value wider than int
	 * fits without truncation.
	 */
	private long lonTime;
	private String mtvContent;
	private String mtvUserName;
	/**
	 * Kept as an int, unlike the String id used by the album model.
	 */
	private int productId;
	/**
	 * @return the lonTime
	 */
	public long getLonTime() {
		return lonTime;
	}
	/**
	 * @return the mtvContent
	 */
	public String getMtvContent() {
		return mtvContent;
	}
	/**
	 * @return the mtvUserName
	 */
	public String getMtvUserName() {
		return mtvUserName;
	}
	/**
	 * @return the productId
	 */
	public int getProductId() {
		return productId;
	}
	/**
	 * @param lonTime the lonTime to set
	 */
	public void setLonTime(long lonTime) {
		this.lonTime = lonTime;
	}
	/**
	 * @param mtvContent the mtvContent to set
	 */
	public void setMtvContent(String mtvContent) {
		this.mtvContent = mtvContent;
	}
	/**
	 * @param mtvUserName the mtvUserName to set
	 */
	public void setMtvUserName(String mtvUserName) {
		this.mtvUserName = mtvUserName;
	}
	/**
	 * @param productId the productId to set
	 */
	public void setProductId(int productId) {
		this.productId = productId;
	}
}
