/*
 * Refreshes the recommend-teachers screen on pull-down. It stamps the loading header with the
 * current time, then asks the view for posters and teacher categories again.
 */
package com.zendatec.oleducation.student.common.view;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendTeachersViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final RecommendTeachersView teachersView;

    RecommendTeachersViewOnRefreshListener(RecommendTeachersView teachersView) {
        this.teachersView = teachersView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // The application context is used here only to format the date-and-time label.
        String label = DateUtils.formatDateTime(teachersView.mContext.getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.  Do refresh sth..
        teachersView.getPosterTeachers(true);
        // This listener starts both requests and returns without waiting for either one or ending
        // the refresh itself.
        teachersView.getClassifyTeachers(true);
    }
}
