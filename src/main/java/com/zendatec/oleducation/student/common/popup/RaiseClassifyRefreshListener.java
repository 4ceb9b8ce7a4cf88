/*
 * Pull-to-refresh listener for RaiseClassifyPopupwindow: on each pull it stamps the header with
 * the current date and time, then asks the window to reload its classifies.
 */
package com.zendatec.oleducation.student.common.popup;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RaiseClassifyRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final RaiseClassifyPopupwindow popupwindow;
	RaiseClassifyRefreshListener(RaiseClassifyPopupwindow popupwindow) {
		this.popupwindow = popupwindow;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

	      // Abbreviated date plus time in the device's locale format, shown as the header's
	      // last-updated label.
	      String label = DateUtils.formatDateTime(popupwindow.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);  
	   // 更新最后刷新的时间  
	    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);  
	      // 加载数据  
	    popupwindow.loadClassifies();   
	
	}
}
