/*
 * Applies teacher category results to the recommend-teachers view on the UI thread. The success
 * code shows the scroll view and rebuilds the grid from the list in msg.obj. The three failure
 * codes report through netError, and they swap the scroll view for the network error view only
 * when the grid has no children yet, so content already on screen stays.
 */
package com.zendatec.oleducation.student.common.view;

import com.zendatec.oleducation.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.view.View;

import com.zendatec.oleducation.student.entity.CategoryTeacher;
import com.zendatec.oleducation.student.util.ContextHandler;

import java.util.List;

/**
 * 处理教师列表
 */
@SuppressLint("HandlerLeak")
class RecommendTeachersViewMyHandleTeacher extends ContextHandler {
    final RecommendTeachersView teachersView;

    public RecommendTeachersViewMyHandleTeacher(RecommendTeachersView teachersView, Context context) {
        super(context);
        this.teachersView = teachersView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs for every message, unknown codes included, before any branch.
        teachersView.dismissProgressDiaog();
        switch (msg.what) {
            // 设置列表
            case 100012:
                teachersView.mNetErrorView.setVisibility(View.GONE);
                teachersView.mScrollView.setVisibility(View.VISIBLE);
                // msg.obj must hold a List<CategoryTeacher>. The cast is unchecked, so a wrong
                // element type fails only later, when the list is read.
                teachersView.mClassifyTeachers = (List<CategoryTeacher>) msg.obj;
                teachersView.upDataGridView(teachersView.mClassifyTeachers);
                break;
            case 100005:
                if (teachersView.mLayoutGv.getChildCount() == 0) {
                    teachersView.mNetErrorView.setVisibility(View.VISIBLE);
                    teachersView.mScrollView.setVisibility(View.GONE);
                }
                // Only code 100005 takes its message text from msg.obj, which must be a String.
                teachersView.netError((String) msg.obj);
                break;
            case 100006:
                if (teachersView.mLayoutGv.getChildCount() == 0) {
                    teachersView.mNetErrorView.setVisibility(View.VISIBLE);
                    teachersView.mScrollView.setVisibility(View.GONE);
                }
                // Code 100006 always shows the fixed data_load_failed text.
                teachersView.netError(teachersView.mContext.getString(R.string.data_load_failed));
                break;


            // Here the error text is shown before the views are swapped, but the end state matches
            // the other failure branches.
            case 100003:
                teachersView.netError(teachersView.mContext.getString(R.string.net_error_check_network));
                if (teachersView.mLayoutGv.getChildCount() == 0) {
                    teachersView.mScrollView.setVisibility(View.GONE);
                    teachersView.mNetErrorView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
