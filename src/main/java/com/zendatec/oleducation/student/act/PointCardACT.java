/*
 * Only supplies the point_card layout through addCurrentLayout; onCreate adds no behaviour of its
 * own.
 */
package com.zendatec.oleducation.student.act;

import android.os.Bundle;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;

public class PointCardACT extends BaseACT {

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.point_card);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
