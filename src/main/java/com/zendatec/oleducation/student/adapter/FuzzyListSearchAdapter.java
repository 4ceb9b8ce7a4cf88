/*
 * Presents one search result as a single flat list: matching users come first, followed by
 * matching courses. Both lists come from a ResponseSearchInfo. The constructor and
 * setResponseSearch replace a null response or null sublists with empty ones, so the counting and
 * indexing code never meets null. Positions below the user count map to users, and the rest map to
 * courses offset by that count. getView puts either the username or the course name into the same
 * one-line layout.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：模糊列表适配器
 */
public class FuzzyListSearchAdapter extends BaseAdapter {
	private Context mContext;
	private List<TeacherInfo> userInfos;
	private List<CourseInfo> courseInfos;
	private ResponseSearchInfo responseInfo;
	private LayoutInflater inflater;

	/**
	 * Normalizes null input here so that getCount can add the two sizes without any null checks.
	 */
	public FuzzyListSearchAdapter(Context context,
			ResponseSearchInfo responseSearchInfo) {
		mContext = context;
		responseInfo = responseSearchInfo;
		if (responseInfo == null) {
			responseInfo = new ResponseSearchInfo();
		}
		if (responseInfo.getUserlist() == null) {
			userInfos = new ArrayList<TeacherInfo>();
		} else {
			userInfos = responseInfo.getUserlist();
		}
		if (responseInfo.getCourselist() == null) {
			courseInfos = new ArrayList<CourseInfo>();
		} else {
			courseInfos = responseInfo.getCourselist();
		}
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 换一次搜索结果；null时清空列表
	 */
	public void setResponseSearch(ResponseSearchInfo responseSearchInfo) {
		// Applies the same null normalization as the constructor. It does not call
		// notifyDataSetChanged, so the caller must refresh the list.
		responseInfo = responseSearchInfo == null ? new ResponseSearchInfo() : responseSearchInfo;
		userInfos = responseInfo.getUserlist() == null ? new ArrayList<TeacherInfo>() : responseInfo.getUserlist();
		courseInfos = responseInfo.getCourselist() == null ? new ArrayList<CourseInfo>() : responseInfo.getCourselist();
	}

	@Override
	public int getCount() {
		// For example, 2 users and 3 courses give 5 rows.
		return userInfos.size() + courseInfos.size();
	}

	// 返回当前课程列表
	public List<CourseInfo> getCourseInfos() {
		// Returns the adapter's own list reference, not a copy.
		return courseInfos;
	}

	@Override
	public Object getItem(int position) {
		// Continuing the 2-users, 3-courses example: position 1 returns the second user, and
		// position 3 returns courseInfos index 3 − 2 = 1.
		if (position < userInfos.size()) {
			return userInfos.get(position);
		}
		return courseInfos.get(position - userInfos.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 返回当前用户列表
	public List<TeacherInfo> getUserInfos() {
		return userInfos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.act_search_list_item, null);
			// xUtils fills mtvTitle from its @ViewInject id.
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Uses the same user-then-course split as getItem, so each row's text matches its item.
		if (position < userInfos.size()) {
			TeacherInfo info = userInfos.get(position);
			holder.mtvTitle.setText(info.getUsername());
		} else {
			CourseInfo info = courseInfos.get(position - userInfos.size());
			holder.mtvTitle.setText(info.getName());
		}
		return convertView;
	}

	static class ViewHolder {
		@ViewInject(R.id.tv_search_list_item_title)
		TextView mtvTitle;
	}
}
