/*
 * Opens the course detail screen for a tapped row of the course list. It sends the course captured
 * at bind time as a serializable extra, under the key the home and search listeners also use.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

class OnLineCourseClickListener implements View.OnClickListener {
	private final OnlineCourseInfo courseInfo;
	final OnLineCourseListAdapter adapter;

	OnLineCourseClickListener(OnLineCourseListAdapter adapter,
			OnlineCourseInfo courseInfo) {
		this.adapter = adapter;
		// A new listener is made on each bind, so each row's listener holds its own course.
		this.courseInfo = courseInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, OnlineDetailACT.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("liveTelecastInfo", courseInfo);
		intent.putExtras(bundle);
		adapter.mContext.startActivity(intent);
	}
}
