/*
 * Fills a grid with either teachers or courses, chosen by mRecommendFlag, which is true for
 * teachers by default. getCount, getItem, getView and the click handler each read the flag, so
 * after setmRecommendFlag or setRecommendGridViewAdapter the caller must call notifyDataSetChanged
 * for the grid to match. Each cell shows a name and an image loaded with one shared set of
 * options; teacher cells also show popularity. Tapping a cell opens the teacher or course detail
 * screen, with the item passed as a Serializable extra.
 */
package com.zendatec.oleducation.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.act.DetailCourseACT;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.LogUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendGridViewAdapter extends BaseAdapter {
	private static final String TAG = "RecommendGridViewAdapter";
	Context mContext;
	private LayoutInflater inflater;
	boolean mRecommendFlag = true;
	List<TeacherInfo> userInfos;
	List<CourseInfo> courseInfos;
	private DisplayImageOptions options;

	public RecommendGridViewAdapter(Context context,
			List<TeacherInfo> userInfos, List<CourseInfo> courseInfos) {
		mContext = context;
		this.userInfos = userInfos;
		this.courseInfos = courseInfos;
		// Null lists become empty ones, so getCount, getItem and getView never see null.
		if (this.userInfos == null) {
			this.userInfos = new ArrayList<TeacherInfo>();
		}
		if (this.courseInfos == null) {
			this.courseInfos = new ArrayList<CourseInfo>();
		}
		inflater = LayoutInflater.from(context);

		// One placeholder drawable covers loading, an empty URL and failure. RGB_565 uses two
		// bytes per pixel instead of four, and images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detail_on_loading)
				.showImageForEmptyUri(R.drawable.detail_on_loading)
				.showImageOnFail(R.drawable.detail_on_loading)
				// 下载图片失败时显示的图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 使用RGB_565图片格式，显示格式高，质量较差
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		if (mRecommendFlag) {
			// In teacher mode, each call compares usernames across pairs of distinct positions,
			// and every equal pair raises a toast and a log line; duplicates do not change the
			// count returned.
			for (int i = 0; i < userInfos.size(); i++) {
				for (int j = 1; j < userInfos.size(); j++) {
					if (userInfos.get(i).getUsername()
							.equals(userInfos.get(j).getUsername())
							&& i != j) {
						Toast.makeText(mContext, "无法添加相同教师到同一分类", Toast.LENGTH_SHORT)
								.show();
						LogUtils2.getDebugLevel(TAG, userInfos.get(i).getUsername()
										+
										"===" +
										userInfos.get(j).getUsername());
					}
				}
			}
			return userInfos.size();
		} else {
			return courseInfos.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if (mRecommendFlag) {
			return userInfos.get(position);
		} else {
			return courseInfos.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder, its injected views and the cell height are set up only when a view is
		// inflated, and recycled cells keep them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recommend_gridview_item,
					null);

			RecommendGridViewAdapterViewHolder holder = new RecommendGridViewAdapterViewHolder(
					this);
			// 使用ViewUtils
			ViewUtils.inject(holder, convertView);

			ViewGroup.LayoutParams para = holder.mRelativeLayout
					.getLayoutParams();
			// The height is half the screen width less 24dp of spacing, at a 16:9 ratio. Example:
			// a width of 1080 and a density of 3 give 1080 - 72 = 1008, cast to int, then 1008 / 2
			// * 9 / 16 = 4536 / 16 = 283 px after integer division.
			para.height = (int) (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper
					.getInstance().getDensity() * 24.0F) / 2 * 9 / 16;
			holder.mRelativeLayout.setLayoutParams(para);
			convertView.setTag(holder);
		}

		RecommendGridViewAdapterViewHolder holder = (RecommendGridViewAdapterViewHolder) convertView
				.getTag();
		if (mRecommendFlag) {
			TeacherInfo userInfo = userInfos.get(position);
			// Visibility is set in both modes because a recycled cell may come from the other
			// mode.
			holder.mLinearLayout.setVisibility(View.VISIBLE);
			holder.mtvPopularity.setText(userInfo.getHit()
					+ mContext.getString(R.string.recommendgridviewadapter));
			holder.mtvName.setText(userInfo.getUsername());

			// 下载图片
			ImageLoader imageLoader = ImageLoader.getInstance();

			imageLoader.displayImage(userInfo.getIconurl(), holder.mivRecommend,
					options);
		} else {
			CourseInfo courseInfo = courseInfos.get(position);
			holder.mLinearLayout.setVisibility(View.GONE);
			holder.mtvName.setText(courseInfo.getName());

			// 下载图片
			ImageLoader imageLoader = ImageLoader.getInstance();
			imageLoader.displayImage(courseInfo.getIconurl(),
					holder.mivRecommend, options);
		}

		// 点击item跳详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The flag is read at click time, so a cell tapped after the mode changes follows
				// the new mode.
				if (mRecommendFlag) {
					intent.setClass(mContext, DetailTeacherACT.class);
					bundle.putSerializable("teacherInfo",
							(Serializable) userInfos.get(position));
				} else {
					intent.setClass(mContext, DetailCourseACT.class);
					bundle.putSerializable("courseInfo",
							(Serializable) courseInfos.get(position));
					// Course clicks also pass the id as a plain int beside the full course.
					bundle.putInt("courseid",courseInfos.get(position).getCourseid());
				}
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	public boolean ismRecommendFlag() {
		return mRecommendFlag;
	}

	/**
	 * Rebuilds the same state as the constructor, including turning null lists into empty ones,
	 * but does not notify the grid.
	 */
	public void setRecommendGridViewAdapter(Context mContext,
			List<TeacherInfo> userInfos, List<CourseInfo> courseInfos) {
		this.mContext = mContext;
		this.userInfos = userInfos;
		this.courseInfos = courseInfos;
		if (this.userInfos == null) {
			this.userInfos = new ArrayList<TeacherInfo>();
		}
		if (this.courseInfos == null) {
			this.courseInfos = new ArrayList<CourseInfo>();
		}
		inflater = LayoutInflater.from(mContext);

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detail_on_loading)
				.showImageForEmptyUri(R.drawable.detail_on_loading)
				.showImageOnFail(R.drawable.detail_on_loading)
				// 下载图片失败时显示的图片
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 使用RGB_565图片格式，显示格式高，质量较差
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Switching mode changes which list every method reads, so notifyDataSetChanged must follow.
	 */
	public void setmRecommendFlag(boolean mRecommendFlag) {
		this.mRecommendFlag = mRecommendFlag;
	}

}
