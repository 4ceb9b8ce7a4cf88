/*
 * Opens the course detail screen when a search result is tapped. It looks up the course in the
 * adapter's current results by the stored position and sends it as a serializable extra.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zendatec.oleducation.student.act.OnlineDetailACT;

/**
 * 网络课程搜索Item点击监听器
 * 
 */
class SearchClickListener implements View.OnClickListener {
	final OnLineSearchAdapter adapter;
	private final int position;
	SearchClickListener(OnLineSearchAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View arg0) {
		Intent onlineintent = new Intent(adapter.mContext, OnlineDetailACT.class);
		Bundle bundle = new Bundle();
		// Reads the list at tap time, so it uses whatever results the adapter holds then.
		bundle.putSerializable("liveTelecastInfo",adapter.onlinesearchlist.get(position));
		onlineintent.putExtras(bundle);
		adapter.mContext.startActivity(onlineintent);
	}
		
}
