package com.zendatec.oleducation.student.widget;

/**
 * 滚轮改变侦听器
 */
public interface DateChangedListener {
	/**
	 * 改变事件
	 * 
	 * @param wheel
	 *            滚轮
	 * @param oldValue
	 *            旧值
	 * @param newValue
	 *            新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
