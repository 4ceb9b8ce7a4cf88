/*
 * Drives WheelViews found in a root view to pick a date and, optionally, a time. initDateTime must
 * run before getTime. It binds the year, month, day, hour and minute wheels to number adapters,
 * sizes the day wheel by month length and leap year, and registers YearChangedListener and
 * MonthChangedListener so the day range follows later changes. getTime rebuilds the date text from
 * the wheels' current indexes.
 */
package com.zendatec.oleducation.student.widget;

import android.view.View;

import com.zendatec.oleducation.R;

import java.util.Arrays;
import java.util.List;

public class DatePicker {

	/**
	 * Upper bound of the year adapter; together with minYear it gives 201 year entries.
	 */
	private static int maxYear = 2100; // 最大年份
	WheelView dayWheel;
	private WheelView hourWheel;
	WheelView monthWheel;

	private WheelView minuteWheel;
	private boolean showTime;
	/**
	 * Base size that initDateTime scales for the wheels' text, so set it before that call.
	 */
	public int textSize;
	/**
	 * Package-visible and static so the listeners can turn a year index back into a year; index 0
	 * is 1900.
	 */
	static int minYear = 1900; // 最小年份
	private View rootView;
	WheelView yearWheel;

	/**
	 * 构造函数
	 */
	public DatePicker(View rootView) {
		this.rootView = rootView;
		this.showTime = false;
		setView(rootView);
	}

	/**
	 * 获取时间
	 */
	public String getTime() {
		StringBuffer sb = new StringBuffer();
		// Wheel indexes are offsets. The year adds minYear, and the month and day add 1, so
		// indexes 120, 2 and 4 give "2020-3-5". Hour and minute are not zero-padded.
		if (!showTime) {
			sb.append(yearWheel.getCurrentItem() + minYear).append("-")
					.append(monthWheel.getCurrentItem() + 1).append("-")
					.append(dayWheel.getCurrentItem() + 1);
		} else {
			sb.append(yearWheel.getCurrentItem() + minYear).append("-")
					.append(monthWheel.getCurrentItem() + 1).append("-")
					.append(dayWheel.getCurrentItem() + 1).append(" ")
					.append(hourWheel.getCurrentItem()).append(":")
					.append(minuteWheel.getCurrentItem());
		}
		return sb.toString();
	}

	/**
	 * 初始化数据
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 */
	public void initDate(int year, int month, int day) {
		// Date-only form; hour and minute default to 0.
		initDateTime(year, month, day, 0, 0);
	}

	/**
	 * 初始化时间
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @param hour
	 *            时
	 * @param minute
	 *            分
	 */
	public void initDateTime(int year, int month, int day, int hour, int minute) {
		// 添加大小月月份并将其转换为list,方便之后的判断
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		// 年
		yearWheel = (WheelView) rootView.findViewById(R.id.year);
		yearWheel.setAdapter(new NumberWheelAdapter(minYear, maxYear));// 设置"年"的显示数据
		yearWheel.setCyclic(true);// 可循环滚动
		// year is an absolute year turned into an index; for example 2020 becomes 120.
		yearWheel.setCurrentItem(year - minYear);// 初始化时显示的数据
		// 月
		monthWheel = (WheelView) rootView.findViewById(R.id.month);
		monthWheel.setAdapter(new NumberWheelAdapter(1, 12));
		monthWheel.setCyclic(true);
		// month is used as a zero-based index, so 0 selects 1, and the month lists below are
		// tested with month + 1.
		monthWheel.setCurrentItem(month);

		// 日
		dayWheel = (WheelView) rootView.findViewById(R.id.day);
		dayWheel.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
			else
				dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
		}
		// day is one-based, unlike month, so day 1 selects index 0.
		dayWheel.setCurrentItem(day - 1);

		// 时
		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		// 分
		minuteWheel = (WheelView) rootView.findViewById(R.id.minute);

		// Without time, the hour and minute wheels are hidden and get no adapter.
		if (!showTime) {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		} else {
			hourWheel.setVisibility(View.VISIBLE);
			minuteWheel.setVisibility(View.VISIBLE);
			hourWheel.setAdapter(new NumberWheelAdapter(0, 23));
			hourWheel.setCyclic(true);
			hourWheel.setCurrentItem(hour);

			minuteWheel.setAdapter(new NumberWheelAdapter(0, 59));
			minuteWheel.setCyclic(true);
			minuteWheel.setCurrentItem(minute);
		}

		// 添加"年"监听
		DateChangedListener wheelListener_year = new YearChangedListener(this,	list_big, list_little);
		// 添加"月"监听
		DateChangedListener wheelListener_month = new MonthChangedListener(this, list_big, list_little);

		yearWheel.addChangingListener(wheelListener_year);
		monthWheel.addChangingListener(wheelListener_month);
		// 根据是否带时间的判断来设置普通模式和带时间模式滚轮显示比例
		int textSizeShowTime = textSize / 100 * 3;
		int textSizeNoTime = textSize / 100 * 4;
		// This local shadows the field, so every wheel gets the scaled value, not the base.
		int textSize = (showTime) ? textSizeShowTime : textSizeNoTime;
		dayWheel.textSize = textSize;
		monthWheel.textSize = textSize;
		yearWheel.textSize = textSize;
		hourWheel.textSize = textSize;
		minuteWheel.textSize = textSize;
	}

	/**
	 * Only stores the view; the wheels are looked up later in initDateTime.
	 */
	public void setView(View rootView) {
		this.rootView = rootView;
	}
}
