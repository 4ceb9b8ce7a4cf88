/*
 * Shows coursewares in a grid, each cell with an icon, a name, an author line and remark text. The
 * constructor's list is held directly, with null replaced by an empty list, and getmCourses hands
 * that same list back. Icons load through the shared image loader, using options built once in the
 * constructor.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;
import com.zendatec.oleducation.R;

/**
 * 相关课程的adapter
 */
public class WareCourseRelevantAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Courseware> mCourses;
	private DisplayImageOptions options;

	public WareCourseRelevantAdapter(Context context, List<Courseware> courses) {
		this.mCourses = courses;
		// Replacing null with an empty list lets getCount return 0 instead of failing.
		if (mCourses == null) {
			mCourses = new ArrayList<Courseware>();
		}
		inflater = LayoutInflater.from(context);
		inflater = LayoutInflater.from(context);
		// The empty placeholder covers loading, a missing URL and a failed load. Images are cached
		// in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_empty)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_empty)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	@Override
	public int getCount() {
		return mCourses.size();
	}

	@Override
	public Object getItem(int position) {
		return mCourses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_ware_relevant_gridview, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			// The icon size is set only when a row view is inflated, because recycled views keep
			// it.
			ViewGroup.LayoutParams params = holder.mivCourseIcon.getLayoutParams();// 取控件当前的布局参数
			// The cast applies before the division by 25, so that division is integer. Width 1080
			// and density 3 give 1020 / 25 = 40, then 40 * 9 * 2 / 3 = 240.
			params.width = (int) (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity() * 20)/25*9*(2)/3; // 宽度
			// Here the value stays float until the cast: 1020 / 25 * 9 * 1.3157895 ≈ 483.16, cast
			// to 483, then 483 * 2 / 3 = 322.
			params.height = (int) ((DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().getDensity() * 20)/25*9* 1.3157895f) *2/3;// 高度
			holder.mivCourseIcon.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Courseware course = mCourses.get(position);
		holder.mtvCourseName.setText(course.getName());
		// Checking the empty string first avoids calling equals on null. A null or empty username
		// shows the administrator label.
		if("".equals(course.getUsername()) || course.getUsername()==null)
		{
			holder.tv_course_teacher.setText("作者：管理员");
		}else {
			holder.tv_course_teacher.setText("作者："+course.getUsername());
		}
		holder.tv_book_jianjie.setText(course.getRemark());
		ImageLoader.getInstance().displayImage(course.getIconurl(), holder.mivCourseIcon, options);
		
		return convertView;
	}

	/**
	 * Returns the adapter's own backing list, so changes to it alter the grid after
	 * notifyDataSetChanged.
	 */
	public List<Courseware> getmCourses() {
		return mCourses;
	}

	public class ViewHolder {

		@ViewInject(R.id.tv_course_name)
		TextView mtvCourseName;
		@ViewInject(R.id.iv_course_icon)
		ImageView mivCourseIcon;
		@ViewInject(R.id.tv_course_teacher)
		TextView  tv_course_teacher;
		@ViewInject(R.id.tv_book_jianjie) 
		TextView  tv_book_jianjie;

	}
}
