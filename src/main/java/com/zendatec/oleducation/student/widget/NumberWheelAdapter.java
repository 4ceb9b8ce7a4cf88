/*
 * Wheel adapter over a consecutive integer range, inclusive at both ends, showing each value as
 * plain text or through an optional format string.
 */
package com.zendatec.oleducation.student.widget;

/**
 * 数字滚轮的适配器
 */
public class NumberWheelAdapter implements WheelAdapter {
	private String format;
	private int maxValue;
	private int minValue;

	/**
	 * 默认构造方法，范围 0 到 9
	 */
	public NumberWheelAdapter() {
		this(0, 9);
	}

	/**
	 * 构造器
	 * 
	 * @param minValue
	 *            最小值
	 * @param maxValue
	 *            最大值
	 */
	public NumberWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	/**
	 * 构造器
	 * 
	 * @param minValue
	 *            最小值
	 * @param maxValue
	 *            最大值
	 * @param format
	 *            格式化
	 */
	public NumberWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		// Indexes outside the range give null. Index i maps to minValue + i, so the range 1900 to
		// 2100 maps index 120 to "2020".
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer
					.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// The count is inclusive, so 1 to 12 gives 12; if maxValue is below minValue, the count is
		// zero or negative.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		// Adds one for the minus sign, so the range -5 to 12 gives a length of 3.
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
