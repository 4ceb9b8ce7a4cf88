/*
 * Fills a list with search results: teachers first, then courses, counted as one run of positions.
 * The constructor and setResponseSearch turn a null response or null sublists into empty lists, so
 * counting and indexing never meet null. getView reuses rows through a ViewHolder bound by xUtils
 * and sizes the icon from the screen width. It stores the row's teacher or course in the holder,
 * so tapping the row opens the matching detail screen.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.business.entity.ResponseSearchInfo;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;
import com.zendatec.oleducation.R;

public class RefineListSearchAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;

	private List<TeacherInfo> userInfos;
	private List<CourseInfo> courseInfos;
	private ResponseSearchInfo responseInfo;

	public RefineListSearchAdapter(Context mContext,
			ResponseSearchInfo responseInfo) {
		super();
		this.mContext = mContext;
		this.responseInfo = responseInfo;
		if (this.responseInfo == null) {
			this.responseInfo = new ResponseSearchInfo();
		}
		if (this.responseInfo.getUserlist() == null) {
			userInfos = new ArrayList<TeacherInfo>();
		} else {
			userInfos = this.responseInfo.getUserlist();
		}
		if (this.responseInfo.getCourselist() == null) {
			courseInfos = new ArrayList<CourseInfo>();
		} else {
			courseInfos = this.responseInfo.getCourselist();
		}
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * 换一次搜索结果；null时清空列表
	 */
	public void setResponseSearch(ResponseSearchInfo responseSearchInfo) {
		// Swaps the backing lists only; the list redraws after notifyDataSetChanged is called on
		// this adapter.
		responseInfo = responseSearchInfo == null ? new ResponseSearchInfo() : responseSearchInfo;
		userInfos = responseInfo.getUserlist() == null ? new ArrayList<TeacherInfo>() : responseInfo.getUserlist();
		courseInfos = responseInfo.getCourselist() == null ? new ArrayList<CourseInfo>() : responseInfo.getCourselist();
	}

	@Override
	public int getCount() {
		// Teachers take positions 0 to userInfos.size()-1 and courses follow; with 3 teachers and
		// 2 courses the count is 5.
		return userInfos.size() + courseInfos.size();
	}

	public List<CourseInfo> getCourseInfos() {
		return courseInfos;
	}

	@Override
	public Object getItem(int position) {
		if (position < userInfos.size()) {
			return userInfos.get(position);
		} else {
			// Shifts past the teachers: with 3 teachers, position 4 maps to course index 1.
			int index = position - userInfos.size();
			return courseInfos.get(index);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<TeacherInfo> getUserInfos() {
		return userInfos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder(mContext);
			convertView = inflater.inflate(
					R.layout.item_gridview_refine_list_search, null);
			// Binds the holder's @ViewInject fields and its @OnClick handler to views inside the
			// new row.
			ViewUtils.inject(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Teacher rows never set the course name, so a recycled row is blanked first to keep
			// an earlier course's name from showing.
			viewHolder.mtvCourseName.setText("");
		}
		ViewGroup.LayoutParams layoutParams = viewHolder.mivIcon.getLayoutParams();
		// Screen width less 20 dp in pixels: a 1080 px screen at density 3 gives 1080 - 60 = 1020.
		int screenWidth = (int) (DisplayHelper.getInstance().getScreenWidth() - 20
		 * DisplayHelper.getInstance().getDensity());
		layoutParams.width = screenWidth / 2;
		// The icon is half that width, and its height is 0.5625 of the width (16:9). For 1020 this
		// gives 510 by 286 after the int cast.
		layoutParams.height = (int) (layoutParams.width * 0.5625f);
		viewHolder.mivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		viewHolder.mivIcon.setLayoutParams(layoutParams);
		if (position < userInfos.size()) {
			TeacherInfo userInfo = userInfos.get(position);
			viewHolder.mtvTeacherName.setText(userInfo.getUsername());
			ImageLoader.getInstance().displayImage(userInfo.getIconurl(),
					viewHolder.mivIcon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			// setData also clears the course field, so a reused holder opens the teacher screen
			// and not the course it showed before.
			viewHolder.setData(userInfo);
		} else if (position >= userInfos.size()) {
			CourseInfo courseInfo = courseInfos.get(position - userInfos.size());
			viewHolder.mtvCourseName.setText(courseInfo.getName());
			viewHolder.mtvTeacherName.setText(mContext
					.getString(R.string.search_case) + courseInfo.getUsername());
			ImageLoader.getInstance().displayImage(courseInfo.getIconurl(),
					viewHolder.mivIcon,
					DisplayHelper.getInstance().getDefaultDisplayOptions());
			viewHolder.setData(courseInfo);
		}
		return convertView;
	}

	static class ViewHolder {

		@ViewInject(R.id.item_gridview_refine_list_search_rl_teacher)
		RelativeLayout mRelativeLayout;
		@ViewInject(R.id.item_gridview_refine_list_search_iv_icon)
		ImageView mivIcon;
		@ViewInject(R.id.item_gridview_refine_list_search_tv_coursename)
		TextView mtvCourseName;
		@ViewInject(R.id.item_gridview_refine_list_search_tv_teachername)
		TextView mtvTeacherName;

		private Context mContext;
		/**
		 * The setData overloads keep at most one of mUserInfo and mCourseInfo set; itemOnClick
		 * checks the teacher first.
		 */
		private TeacherInfo mUserInfo;
		private CourseInfo mCourseInfo;

		public ViewHolder(Context mContext) {
			super();
			this.mContext = mContext;
		}

		@OnClick(R.id.item_gridview_refine_list_search_rl_teacher)
		private void itemOnClick(View view) {
			if (this.mUserInfo != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, DetailTeacherACT.class);
				bundle.putSerializable("teacherInfo", mUserInfo);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else if (this.mCourseInfo != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, DetailCourseACT.class);
				bundle.putSerializable("courseInfo", mCourseInfo);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}

		public void setData(CourseInfo courseInfo) {
			this.mCourseInfo = courseInfo;
			this.mUserInfo = null;
		}

		public void setData(TeacherInfo userInfo) {
			this.mUserInfo = userInfo;
			this.mCourseInfo = null;
		}
	}
}
