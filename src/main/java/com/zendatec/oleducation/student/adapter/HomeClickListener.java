/*
 * Opens the course detail screen when a row of the home list is tapped. It sends the course
 * captured when the row was bound as a serializable extra.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;

class HomeClickListener implements View.OnClickListener {
	private final OnlineCourseInfo courseInfo;
	final OnLineHomeListAdapter adapter;

	HomeClickListener(OnLineHomeListAdapter adapter,
			OnlineCourseInfo courseInfo) {
		this.adapter = adapter;
		this.courseInfo = courseInfo;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.mContext, OnlineDetailACT.class);
		Bundle bundle = new Bundle();
		// The search and course-list listeners use the same "liveTelecastInfo" key when they open
		// this screen.
		bundle.putSerializable("liveTelecastInfo", courseInfo);
		intent.putExtras(bundle);
		adapter.mContext.startActivity(intent);
	}
}
