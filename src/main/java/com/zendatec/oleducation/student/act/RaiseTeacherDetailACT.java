/*
 * Shows the teacher info layout with no further setup; onCreate only defers to the base class.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class RaiseTeacherDetailACT extends BaseACT {
	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.layout_teacher_info);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
