/*
 * Forwards each check change in the tab radio group to the course detail activity's
 * radioBtnChange, passing the id of the newly checked button.
 */
package com.zendatec.oleducation.teacher.act;

import android.widget.RadioGroup;

class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	final CourseDetailACT activity;

	CheckedChangeListener(CourseDetailACT activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.radioBtnChange(checkedId);
	}
}
