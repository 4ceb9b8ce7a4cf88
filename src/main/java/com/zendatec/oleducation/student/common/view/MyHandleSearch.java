/*
 * Handles the outcome of the combined search started by SynthesizeView.loadData and fills that
 * view's four result sections. A result message stores the ResponseSearch back on the view. It
 * then shows or hides each section by whether its list has items, binds one lazily created adapter
 * per list and installs click listeners that open the matching detail screen. Failure and
 * network-error messages swap the result scroll view for the empty or error placeholder.
 */
package com.zendatec.oleducation.student.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zendatec.oleducation.student.act.DetailBookACT;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.adapter.CourseSearchAdapter;
import com.zendatec.oleducation.student.adapter.DMMSearchAdapter;
import com.zendatec.oleducation.student.adapter.OnLineSearchAdapter;
import com.zendatec.oleducation.student.adapter.TeacherSearchAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;

import java.util.List;

/**
 * 搜索结果处理
 * 
 * 
 */
@SuppressLint("HandlerLeak")
class MyHandleSearch extends ContextHandler {
	final SynthesizeView view;

	public MyHandleSearch(SynthesizeView view, Context context) {
		super(context);
		this.view = view;

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100057:// 搜索结果返回
			List<TeacherInfo> userlist;
			List<CourseInfo> courselist;
			List<OnlineCourseInfo> onlineCourseInfolist;
			List<Courseware> dmmCourseInfolist;
			// The response is kept on the view so the more buttons in SynthesizeView.onClick can
			// forward it in their message.
			view.mResponseSearch = (ResponseSearch) msg.obj;
			view.setmResponseSearch(view.mResponseSearch);
			userlist = view.mResponseSearch.getUserlist();
			courselist = view.mResponseSearch.getCourselist();
			onlineCourseInfolist = view.mResponseSearch.getOnlineCourseInfolist();
			dmmCourseInfolist = view.mResponseSearch.getDmmCourseInfolist();

			// Only when all four lists are null or empty is the whole result area replaced by the
			// empty prompt; the early return leaves the adapters and listeners from any earlier
			// result untouched.
			if ((null == userlist || userlist.isEmpty())
					&& (null == courselist || courselist.isEmpty())
					&& (null == onlineCourseInfolist || onlineCourseInfolist
							.isEmpty())
					&& (null == dmmCourseInfolist || dmmCourseInfolist.isEmpty())) {

				view.sv_search_list.setVisibility(View.GONE);
				view.ll_net_empty.setVisibility(View.VISIBLE);
				view.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
				return;
			} else {
				view.sv_search_list.setVisibility(View.VISIBLE);
				view.ll_net_empty.setVisibility(View.GONE);
				// The error placeholder is hidden here too, so a successful result after a network
				// error clears it.
				view.ll_net_error.setVisibility(View.GONE);
			}

			// Each section depends only on its own list; for example, two teachers and no courses
			// shows the teacher block and hides the course block.
			if (null == userlist || userlist.isEmpty()) {

				view.mLLSearchTeacher.setVisibility(View.GONE);
			} else {
				view.mLLSearchTeacher.setVisibility(View.VISIBLE);
			}
			if (null == courselist || courselist.isEmpty()) {

				view.mLLSearchCourse.setVisibility(View.GONE);
			} else {
				view.mLLSearchCourse.setVisibility(View.VISIBLE);
			}

			if (null == onlineCourseInfolist || onlineCourseInfolist.isEmpty()) {

				view.mLLSearchOnLine.setVisibility(View.GONE);
			} else {
				view.mLLSearchOnLine.setVisibility(View.VISIBLE);
			}
			if (null == dmmCourseInfolist || dmmCourseInfolist.isEmpty()) {

				view.mLLSearchDMM.setVisibility(View.GONE);
			} else {
				view.mLLSearchDMM.setVisibility(View.VISIBLE);
			}

			// Adapters are created on the first result and reused afterwards, and each later
			// result just swaps their lists.
			if (view.mCourseSearchAdapter == null) {
				view.mCourseSearchAdapter = new CourseSearchAdapter(
						view.mContext);
			}

			if (view.mDMMSearchAdapter == null) {
				view.mDMMSearchAdapter = new DMMSearchAdapter(view.mContext);

			}
			if (view.mOnLineSearchAdapter == null) {
				view.mOnLineSearchAdapter = new OnLineSearchAdapter(
						view.mContext);
			}
			if (view.mTeacherSearchAdapter == null) {
				view.mTeacherSearchAdapter = new TeacherSearchAdapter(
						view.mContext);
			}

			// Null lists reach the adapters as they are; only the visibility checks above treat
			// null like empty.
			view.mCourseSearchAdapter.setCoursesearchlist(courselist);
			view.mDMMSearchAdapter.setDmmsearchlist(dmmCourseInfolist);
			view.mOnLineSearchAdapter.setOnlinesearchlist(onlineCourseInfolist);
			view.mTeacherSearchAdapter.setTeachersearchlist(userlist);

			view.mLvcourse.setAdapter(view.mCourseSearchAdapter);
			view.mLvdmmbook.setAdapter(view.mDMMSearchAdapter);
			view.mLvonline.setAdapter(view.mOnLineSearchAdapter);
			view.mLvteacher.setAdapter(view.mTeacherSearchAdapter);

			view.mCourseSearchAdapter.notifyDataSetChanged();
			view.mDMMSearchAdapter.notifyDataSetChanged();
			view.mOnLineSearchAdapter.notifyDataSetChanged();
			view.mTeacherSearchAdapter.notifyDataSetChanged();

			// Each listener captures this response's local list, so a position indexes the same
			// list its adapter shows; a new result installs new listeners over the old ones.
			view.mLvcourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent mIntent = new Intent();
					Bundle mBundle = new Bundle();
					mIntent.setClass(view.mContext, DetailCourseACT.class);
					mBundle.putSerializable("courseInfo",
							courselist.get(position));
					// The detail screen gets both the whole CourseInfo and its id as a separate
					// int extra.
					mBundle.putInt("courseid",
							courselist.get(position).getCourseid());
					mIntent.putExtras(mBundle);
					view.mContext.startActivity(mIntent);
				}
			});
			view.mLvdmmbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					Intent mIntent = new Intent();
					Bundle mBundle = new Bundle();
					mIntent.setClass(view.mContext, DetailBookACT.class);
					// Only the Courseware object is passed, under the key courseware.
					mBundle.putSerializable("courseware",
							dmmCourseInfolist.get(position));
					mIntent.putExtras(mBundle);
					view.mContext.startActivity(mIntent);
				}

			});
			view.mLvonline.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					AppUtil.showToastText(view.mContext, position + "");
				}

			});
			view.mLvteacher.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int position, long id) {
					// 教师
					Intent mIntent = new Intent();
					Bundle mBundle = new Bundle();
					mIntent.setClass(view.mContext, DetailTeacherACT.class);
					mBundle.putSerializable("teacherInfo", userlist.get(position));
					mIntent.putExtras(mBundle);
					view.mContext.startActivity(mIntent);
				}

			});
			break;
		// Treated as no results, with the same prompt as an all-empty response.
		case NetworkConstants.FAILURE:// 无搜索结果
			view.sv_search_list.setVisibility(View.GONE);
			view.ll_net_empty.setVisibility(View.VISIBLE);
			view.tv_empty_prompt.setText("很抱歉，您搜索的内容未找到");
			break;
		// This shows ll_net_error but never hides ll_net_empty.
		case NetworkConstants.NETWORKERROR:// 网络连接失败
			AppUtil.showToastText(view.mContext, "网络连接失败，请检测网络！");
			view.sv_search_list.setVisibility(View.GONE);
			view.ll_net_error.setVisibility(View.VISIBLE);
			break;
		// Any other message code leaves the views unchanged.
		default:
			break;
		}
	}

}
