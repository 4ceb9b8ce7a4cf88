/*
 * Keeps the day wheel's range in step with the year wheel: each year change rebuilds the day
 * adapter from the month currently selected.
 */
package com.zendatec.oleducation.student.widget;

import java.util.List;

class YearChangedListener implements DateChangedListener {
	final DatePicker picker;
	private final List months31;
	private final List months30;

	YearChangedListener(final DatePicker picker, List months31, List months30) {
		this.picker = picker;
		this.months31 = months31;
		this.months30 = months30;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a year index, so 100 gives 2000. Only February depends on the year: it gets
		// 29 days in 2000 but 28 in 1900, because a century year must divide by 400.
		int selectedYears = DatePicker.minYear + newValue;
		if (months31.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
			picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
		} else if (months30.contains(String.valueOf(picker.monthWheel.getCurrentItem() + 1))) {
			picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
		} else {
			if ((selectedYears % 4 == 0 && selectedYears % 100 != 0) || selectedYears % 400 == 0)
				picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 29));
			else
				picker.dayWheel.setAdapter(new NumberWheelAdapter(1, 28));
		}
	}
}
