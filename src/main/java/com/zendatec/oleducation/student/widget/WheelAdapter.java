package com.zendatec.oleducation.student.widget;

/**
 * 滚轮的适配器
 */
public interface WheelAdapter {
	/**
	 * 获取滚轮项数
	 */
	public int getItemsCount();

	/**
	 * 指定索引的项
	 * 
	 * @param index
	 *            索引
	 */
	public String getItem(int index);

	/**
	 * 获取最大长度
	 */
	public int getMaximumLength();
}
