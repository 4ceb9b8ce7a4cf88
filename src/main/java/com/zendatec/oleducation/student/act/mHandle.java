/*
 * Handles CoursesInfoTask results for DetailTeacherACT. On code 100022 it replaces or appends the
 * returned courses depending on pullDown, works out the page count at ten courses per page and
 * sets the list's pull mode so pull-up stays on until the last page has been loaded. Network,
 * failure and exception codes show the full error view when on the first page, or keep the list
 * and end the refresh otherwise, with a toast either way.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseCoursesInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
class mHandle extends ContextHandler {

	DetailTeacherACT activity;
	public mHandle(DetailTeacherACT detailTeacherACT, Context c) {
		super(c);
		activity = detailTeacherACT;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message ends the refresh indicator before anything else.
		activity.dismissProgressDiaog();
		switch (msg.what) {
		case 100022:
			activity.showNetErrorView(false);
			activity.mlvCourse.onRefreshComplete();
			ResponseCoursesInfo courseInfo = (ResponseCoursesInfo) msg.obj;
			// A missing list is treated as an empty page.
			if (courseInfo.getCourselist() == null) {
				activity.courseLists = new ArrayList<CourseInfo>();
			} else {
				activity.courseLists = courseInfo.getCourselist();
			}
			// 每页10条
			activity.totalPage = (courseInfo.getTotal() + 10 - 1) / 10;
		
			// 下拉的时候清空之前内容
			if (activity.pullDown) {
				activity.mAdapter.getmCourses().clear();
				activity.mAdapter.getmCourses().addAll(activity.courseLists);
				activity.mAdapter.notifyDataSetChanged();
			} else {
				activity.mAdapter.getmCourses().addAll(activity.courseLists);
				activity.mAdapter.notifyDataSetChanged();
				activity.mCurrentPageNo++;
			}
			// Example: with 25 courses, after the third page is appended mCurrentPageNo is 3,
			// equal to totalPage, so only pull-down remains; on earlier pages both directions stay
			// on.
			if(activity.totalPage == activity.mCurrentPageNo){
				activity.mlvCourse.setMode(Mode.PULL_FROM_START);
			}else{
				activity.mlvCourse.setMode(Mode.BOTH);
			}
			break;
		case NetworkConstants.NETWORKERROR:
			// On the first page the error view with its retry button replaces the list; later
			// pages keep the loaded rows.
			if (activity.mCurrentPageNo == 1) {
				activity.showNetErrorView(true);
			} else {
				activity.showNetErrorView(false);
				activity.mlvCourse.onRefreshComplete();
			}
			AppUtil.showToastText(activity.instance, activity.getString(R.string.info_no_network));
			break;
		case NetworkConstants.FAILURE:
		case NetworkConstants.EXCEPTION:
			if (activity.mCurrentPageNo == 1) {
				activity.showNetErrorView(true);
			} else {
				activity.showNetErrorView(false);
				activity.mlvCourse.onRefreshComplete();
			}
			AppUtil.showToastText(activity.instance, activity.getString(R.string.load_error));
			break;

		default:
			break;
		}
	}

}
