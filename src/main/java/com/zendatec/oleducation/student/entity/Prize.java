/*
 * Serializable prize record that can carry a coupon, a point card or a physical item, together
 * with a title, type, status, icon and the time it was received. isSend derives its answer from
 * the physical item rather than from the send field, and getTime formats the receive time as a
 * date string.
 */
package com.zendatec.oleducation.student.entity;

import android.annotation.SuppressLint;

import com.zendatec.oleducation.student.business.entity.Couponitem;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Prize implements Serializable {

	private static final long serialVersionUID = -4832179116965917954L;
	private int cid;
	private int type;
	private String title;
	private Couponitem couponitem; // 优惠券
	private PointCarditem pointcard; // 积分卡
	private Materialitem materialitem;// 实物
	private Long receivetime;// 领取时间
	private String iconurl;
	private int status; // 状态
	private boolean send=false;// 是否已经发送

	/**
	 * Returns the physical item's issend flag when one is attached, and false when materialitem is
	 * null; setSend does not change this result.
	 */
	public boolean isSend() {
		if (this.getMaterialitem() != null && this.getMaterialitem() != null)
			return this.getMaterialitem().isIssend();
		else
			return false;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public int getCid() {
		return cid;
	}

	public Couponitem getCouponitem() {
		return couponitem;
	}

	public String getIconurl() {
		return iconurl;
	}

	public Long getLongReceivetime() {
		return receivetime;
	}

	public Materialitem getMaterialitem() {
		return materialitem;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Unboxes receivetime into a Date, so a null receive time throws NullPointerException; a set
	 * value is read as epoch milliseconds and shown as yyyy-MM-dd in the default time zone.
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime() {

		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(
				getLongReceivetime()));
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setCouponitem(Couponitem couponitem) {
		this.couponitem = couponitem;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setLongReceivetime(Long receivetime) {
		this.receivetime = receivetime;
	}

	public void setMaterialitem(Materialitem materialitem) {
		this.materialitem = materialitem;
	}

	public void setSend(boolean send) {
		this.send = send;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
