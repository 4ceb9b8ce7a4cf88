/*
 * Feeds poster images to a recycling pager and opens a matching screen when a poster is tapped.
 * getView maps each page position to a poster index, adding one extra page before and after the
 * list so the pager can wrap from the last poster to the first. Each page is the ImageView of a
 * ViewHolder, which loads the picture and attaches the click handler for that index. The click
 * handler reads the poster's numeric type to choose a teacher, course, HTML5, online course or
 * courseware screen, or an external app.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.act.DetailTeacherACT;
import com.zendatec.oleducation.student.act.OnlineDetailACT;
import com.zendatec.oleducation.student.act.WebViewHtml5ACT;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.act.CourseDetailACT;
import com.zendatec.oleducation.teacher.act.DMMCoursewareDetailACT;
import com.zendatec.oleducation.teacher.plugin.AppLauncher;

import java.util.ArrayList;
import java.util.List;

public class AutoPosterAdapter extends RecyclingPagerAdapter {
	/**
	 * When true, getCount is Integer.MAX_VALUE and positions wrap by size; when false, the count
	 * is the poster count plus two edge pages.
	 */
	private boolean isInfiniteLoop;
	Context mContext;
	private int mPosterHeight;
	DisplayImageOptions mOptions;
	List<PostersInfo> posters;
	/**
	 * Cached posters.size(), refreshed by the second constructor and by setData. getView checks it
	 * before the modulo, so an empty list never divides by zero.
	 */
	private int size;
	Gallery.LayoutParams layoutParams;

	public AutoPosterAdapter(Context context, int resPosterHeightId) {
		this.mContext = context;

		isInfiniteLoop = false;
		mOptions = DisplayHelper.getDefaultDisplayOptions();
		// Every ViewHolder image shares this one layout params object, with MATCH_PARENT width and
		// mPosterHeight as its height.
		layoutParams = new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT, mPosterHeight);
	}

	/**
	 * mPosterHeight is still 0 when layoutParams is built here as well.
	 */
	public AutoPosterAdapter(Context context,
			List<PostersInfo> posters) {
		// A null list is replaced by an empty one, so size and getCount work on zero posters.
		if (null == posters) {
			posters = new ArrayList<PostersInfo>();
		}
		this.mContext = context;
		this.posters = posters;
		size = this.posters.size();
		isInfiniteLoop = false;
		layoutParams = new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT, mPosterHeight);
	}

	private int getPosition(int position) {
		// Example: with 5 posters and looping on, position 12 becomes 2.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : posters.size() + 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		if (size != 0) {
			position = getPosition(position);
		}
		// Edge mapping: page 0 shows the last poster, page size+1 shows the first, and other pages
		// shift down by one. Example with 3 posters: pages 0 to 4 show posters 2, 0, 1, 2, 0. With
		// no posters, page 0 yields -1, which displayImage and the click guard both skip.
		if(position ==0){
			position=posters.size()-1;
		}else if(position==posters.size()+1){
			position=0;
		}else{
			position=position-1;
		}
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder(this);
			// The ImageView itself is the recycled page, and its tag keeps the holder for reuse.
			view = holder.imageView;
			view.setTag(holder);
			
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.displayImage(position);
		holder.setOnClickListener(position);
		return view;
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}
	public void setData(List<PostersInfo> posters) {
		// Same null rule as the constructor; size is refreshed together with the list.
		if (null == posters) {
			posters = new ArrayList<PostersInfo>();
		}
		this.posters = posters;
		size = this.posters.size();
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public AutoPosterAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	/**
	 * Wrapper for data displayed in {@link AutoPosterAdapter}
	 */
	static class ViewHolder {

		final AutoPosterAdapter adapter;

		ImageView imageView;

		public ViewHolder(AutoPosterAdapter adapter) {
			super();
			this.adapter = adapter;
			imageView = new ImageView(adapter.mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(adapter.layoutParams);
		}

		/**
		 * 图片显示
		 * 
		 * @param position
		 */
		public void displayImage(int position) {
			// Skips loading when the list is empty, so an index of -1 from getView is never read.
			if(adapter.posters.size()!=0){
			ImageLoader.getInstance().displayImage(
					adapter.posters.get(position).getIconurl(), imageView, adapter.mOptions);
			}
		}

		/**
		 * 设置点击事件
		 * 
		 * @param position
		 */
		public void setOnClickListener(final int position) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Out-of-range indices, such as -1 for an empty list, do nothing.
					if (position < 0 || position >= adapter.posters.size()) {
						return;
					}
					PostersInfo info = adapter.posters.get(position);
					String htmlurl = info.getHtmlurl();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// getType is a string parsed as an int; a value that is not an integer throws
					// NumberFormatException inside the click.
					switch (Integer.parseInt(info.getType())) {
					case 1: // teacher
						// Builds a minimal TeacherInfo from the poster fields and marks the launch
						// with isPoster.
						TeacherInfo teacherInfo = new TeacherInfo();
						teacherInfo.setUserid(info.getCid());
						teacherInfo.setUsername(info.getName());
						teacherInfo.setUserdesc(info.getDesc());
						teacherInfo.setIconurl(info.getIconurl());
						intent.setClass(adapter.mContext, DetailTeacherACT.class);
						bundle.putSerializable("teacherInfo", teacherInfo);
						// 是否海报跳转过来
						bundle.putBoolean("isPoster", true);
						intent.putExtras(bundle);
						adapter.mContext.startActivity(intent);
						break;
					case 2: // course detail
						intent.setClass(adapter.mContext, CourseDetailACT.class);
						bundle.putString("courseid", String.valueOf(info.getCid()));
						bundle.putString("coursename", info.getName());
						intent.putExtras(bundle);
						adapter.mContext.startActivity(intent);
						break;
					case 3: // H5 page
						// The whole PostersInfo goes to the HTML5 screen under bundle_key_h5.
						intent.putExtra("bundle_key_h5", info);
						intent.setClass(adapter.mContext, WebViewHtml5ACT.class);
						adapter.mContext.startActivity(intent);
						break;
					case 4: // online course
						OnlineCourseInfo onlineCourseInfo = new OnlineCourseInfo();
						onlineCourseInfo.setCourseid(info.getCid());
						onlineCourseInfo.setName(info.getName());
						onlineCourseInfo.setIconurl(info.getIconurl());
						intent.setClass(adapter.mContext, OnlineDetailACT.class);
						bundle.putSerializable("liveTelecastInfo", onlineCourseInfo);
						intent.putExtras(bundle);
						adapter.mContext.startActivity(intent);
						break;
					case 5: // DMM courseware
						intent.setClass(adapter.mContext,
								DMMCoursewareDetailACT.class);
						bundle.putString("dmmid", info.getCid() + "");
						bundle.putString("dmmname", info.getName());
						intent.putExtras(bundle);
						adapter.mContext.startActivity(intent);
						break;
					case 6: // external app
						// The poster URL gets type=1 appended as its query, and checkUpdate is
						// called on an AppLauncher built from that URL and the poster's package
						// name.
						String newurl = htmlurl + "?type=1";
						String packagename = info.getPackagename();
						AppLauncher launcher = new AppLauncher(adapter.mContext,
								newurl, packagename);
						launcher.checkUpdate();
						break;

					default:
						break;
					}
				}
			});
		}
	}

}
