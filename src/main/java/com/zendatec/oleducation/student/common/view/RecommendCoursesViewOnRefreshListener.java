/*
 * Runs on each pull-down of the recommended-course tab: it sets the loading header's last-updated
 * label to the current date and time, then asks the view to load posters and categories online,
 * with results arriving later through its handlers.
 */
package com.zendatec.oleducation.student.common.view;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class RecommendCoursesViewOnRefreshListener implements OnRefreshListener<ScrollView>{

	final RecommendCoursesView courseView;
	
	RecommendCoursesViewOnRefreshListener(RecommendCoursesView courseView){
		this.courseView=courseView;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		 // Formats the current time as an abbreviated date and time in the device locale, using
		 // the application context.
		 String label = DateUtils.formatDateTime(courseView.mContext.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	        // Update the LastUpdatedLabel
	    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	    // Both loads start at once and finish independently; only the category reply ends the
	    // refresh indicator.
	    courseView.getPosterCourses(true);
		courseView.getClassifyCourses(true);
	}

}
