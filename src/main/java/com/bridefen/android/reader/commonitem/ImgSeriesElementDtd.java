/*
 * Holds one frame of an image sequence: its sequence number, how long it stays in milliseconds and
 * its image source, all stored without checks.
 */
package com.bridefen.android.reader.commonitem;

/**
 * 序列帧元素对象
 */
public class ImgSeriesElementDtd {

	/**
	 * 序列帧编号
	 */
	private int seq;
	/**
	 * 帧间停留间隔；单位毫秒
	 */
	private long internal;

	/**
	 * 图片地址
	 */
	private String src;
	
	public long getInternal() {
		return internal;
	}

	public int getSeq() {
		return seq;
	}

	public String getSrc() {
		return src;
	}

	public void setInternal(long internal) {
		this.internal = internal;
	}

	public void setSeq(int seqNumber) {
		this.seq = seqNumber;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
