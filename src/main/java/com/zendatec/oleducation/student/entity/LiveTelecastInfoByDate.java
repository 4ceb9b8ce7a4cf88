/*
 * Groups live courses under one calendar day. It holds the weekday and day-of-month text, three
 * flags for today, tomorrow and the day after, and a list of OnlineCourseInfo that grows through
 * addLiveTelecastInfo.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveTelecastInfoByDate implements Serializable {

	private static final long serialVersionUID = -3089036558603244382L;
	
	/*
	 * 星期
	 */
	private String mstrWeek;

	private String mstrDayOfMonth;
	
	/*
	 * 是否是今天
	 */
	private boolean mIsToday;
	/*
	 * 是否是明天
	 */
	private boolean mIsTomorrow;
	/*
	 * 是否是后天
	 */
	private boolean mIsAfterTomorrow;
	
	
	/**
	 * This field is package-private and created lazily, so it stays null until addLiveTelecastInfo
	 * or setLiveTelecastInfoList runs.
	 */
	List<OnlineCourseInfo> mLiveTelecastInfoList;
	
	public String getWeek() {
		return mstrWeek;
	}

	public void setWeek(String strWeek) {
		this.mstrWeek = strWeek;
	}

	public String getDayOfMonth() {
		return mstrDayOfMonth;
	}

	public void setDayOfMonth(String strDayOfMonth) {
		this.mstrDayOfMonth = strDayOfMonth;
	}

	public List<OnlineCourseInfo> getLiveTelecastInfoList() {
		return mLiveTelecastInfoList;
	}

	public void setLiveTelecastInfoList(
			List<OnlineCourseInfo> liveTelecastInfoList) {
		// Stores the caller's list itself, so later calls to addLiveTelecastInfo append into that
		// same list.
		this.mLiveTelecastInfoList = liveTelecastInfoList;
	}
	public void addLiveTelecastInfo(OnlineCourseInfo liveTelecastInfo) {
		// Creates the list on the first add, so callers can add courses without setting a list
		// first.
		if(null == mLiveTelecastInfoList){
			mLiveTelecastInfoList = new ArrayList<OnlineCourseInfo>();
		}
		mLiveTelecastInfoList.add(liveTelecastInfo);
	}

	/**
	 * The three day flags are set independently, and nothing here stops more than one of them from
	 * being true.
	 */
	public boolean isToday() {
		return mIsToday;
	}

	public void setToday(boolean isToday) {
		this.mIsToday = isToday;
	}

	public boolean isTomorrow() {
		return mIsTomorrow;
	}

	public void setTomorrow(boolean isTomorrow) {
		this.mIsTomorrow = isTomorrow;
	}

	public boolean isAfterTomorrow() {
		return mIsAfterTomorrow;
	}

	public void setAfterTomorrow(boolean isAfterTomorrow) {
		this.mIsAfterTomorrow = isAfterTomorrow;
	}
	
	
}
