/*
 * Keeps the day wheel's range in step with the month wheel: each month change rebuilds the day
 * adapter with 31, 30, 29 or 28 days.
 */
package com.zendatec.oleducation.student.widget;

import java.util.List;

class MonthChangedListener implements DateChangedListener {
	final DatePicker picker;
	private final List months31;
	private final List months30;

	MonthChangedListener(final DatePicker picker, List months31, List months30) {
		this.picker = picker;
		this.months31 = months31;
		this.months30 = months30;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a zero-based month index, so 1 means February and falls through to the leap
		// test, which uses the year wheel's current year; index 100 is 2000, giving 29 days.
		int mon = newValue + 1;
		if (months31.contains(String.valueOf(mon))) {
			picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
		} else if (months30.contains(String.valueOf(mon))) {
			picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
		} else {
			if (((picker.yearWheel.getCurrentItem() + DatePicker.minYear) % 4 == 0 && (picker.yearWheel.getCurrentItem() + DatePicker.minYear) % 100 != 0)
					|| (picker.yearWheel.getCurrentItem() + DatePicker.minYear) % 400 == 0)
				picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
			else
				picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
		}
	}
}
