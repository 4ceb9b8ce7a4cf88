/*
 * Binds CourseInfo items to rows that each show a course image and name, and opens DetailCourseACT
 * for the tapped course. Data arrives only through setmCourselsit, and getCount reports zero until
 * then. A new row gets an image height derived from the screen width, and a recycled row reuses
 * that holder.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐课程适配器
 *
 */
public class CourseRecommendAdapter extends BaseAdapter {

	/**
	 * Assigned only by setmCourselsit, which keeps the caller's list object, so later changes to
	 * that list show after notifyDataSetChanged.
	 */
	List<CourseInfo> mCourselsit;
	Context mContext;

	public CourseRecommendAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return mCourselsit == null ? 0 : getmCourselsit().size();
	}

	@Override
	public Object getItem(int position) {
		return getmCourselsit().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.item_course_listview, null);
			holder.iconurl = (ImageView) convertView
					.findViewById(R.id.iv_iconurl);//设置图片
			holder.tv_coursename = (TextView) convertView
					.findViewById(R.id.tv_coursename);//设置课程名称
			ViewGroup.LayoutParams params = holder.iconurl.getLayoutParams();
			// Height for a 16:9 image half the screen width minus 16 density-scaled pixels. The
			// difference is cut to an int and integer division drops fractions; e.g. width 1080 at
			// density 3 gives (1080 - 48) / 2 * 9 / 16 = 290.
			params.height = (int) (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity() * 16) / 2 * 9 / 16;
			holder.iconurl.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(mCourselsit.get(position).getIconurl(), holder.iconurl ,DisplayHelper.getInstance().getDefaultDisplayOptions());
		holder.tv_coursename.setText(mCourselsit.get(position).getName());

		// The listener is set again on every bind so a recycled row opens the course now at this
		// position rather than the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(mContext, DetailCourseACT.class);
				// DetailCourseACT receives the serialized course and its courseid; the "position"
				// key carries the course's getId value, while "adshow" carries the row index.
				bundle.putSerializable("courseInfo",(Serializable)mCourselsit.get(position));
				bundle.putInt("courseid", mCourselsit.get(position).getCourseid());
				bundle.putInt("position", mCourselsit.get(position).getId());
				bundle.putInt("adshow", position);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iconurl;// 推荐图片
		TextView tv_coursename;//名字

	}

	
	public List<CourseInfo> getmCourselsit() {
		return mCourselsit;
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must notify after replacing the list.
	 */
	public void setmCourselsit(List<CourseInfo> mCourselsit) {
		this.mCourselsit = mCourselsit;
	}

}
