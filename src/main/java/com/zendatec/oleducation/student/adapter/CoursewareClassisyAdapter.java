/*
 * Lists the textbooks in a category, each row with a cover, name, author line and description. The
 * list arrives through setListCourseware, which triggers a refresh; until then getCount is 0 and
 * getItem returns null. Image options are built once in the constructor and shared by all rows.
 */
package com.zendatec.oleducation.student.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.List;

/**
 * 教材分类
 *
 */
public class CoursewareClassisyAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<Courseware> listCourseware;
	private DisplayImageOptions options;

	public CoursewareClassisyAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		inflater = LayoutInflater.from(context);
		// Sets a placeholder for loading, empty and failed URLs, memory and disk caching, RGB_565
		// bitmaps and decoding down to the view size.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon)
				.showImageForEmptyUri(R.drawable.default_icon)
				.showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		return listCourseware == null ? 0 : listCourseware.size();
	}

	@Override
	public Object getItem(int position) {

		return listCourseware == null ? null : listCourseware.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_manager_media_listview, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, convertView);	//注入ViewHolder中用@ViewInject标注的控件
			// Cover width is a third of the screen width minus 24 density-scaled pixels; e.g. 1080
			// at density 3 gives 336, and the height is 336 * 25 / 19 = 442.
			int width = (int) (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper
					.getInstance().getDensity() * 24) / 3;

			// New LinearLayout params replace the ones from XML, dropping any margins or weight
			// set there. They expect the image's parent to be a LinearLayout.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width * 25 / 19);
			viewHolder.courseclassify_iv.setLayoutParams(params);//设置ImageView 的布局

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// Each bind rewrites cover, name, author and description, so a recycled row never shows
		// the previous textbook.
		Courseware courseware = listCourseware.get(position);
		ImageLoader.getInstance().displayImage(courseware.getIconurl(),
				viewHolder.courseclassify_iv, options);
		viewHolder.courseclassify_tvName.setText(courseware.getName());//名字
		// The author label is the fixed prefix 作者： followed by getUsername.
		viewHolder.courseclassify_tvTeachet.setText("作者："
				+ courseware.getUsername());//作者
		viewHolder.dest_tv.setText(courseware.getRemark());//简介

		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.init_rl)
		LinearLayout courseclassify_rl;
		@ViewInject(R.id.course_iv)
		ImageView courseclassify_iv;
		@ViewInject(R.id.tv_courseware_name)
		TextView courseclassify_tvName;// 名字
		@ViewInject(R.id.tv_courseware_author)
		TextView courseclassify_tvTeachet;// 作者
		@ViewInject(R.id.dest_tv)
		TextView dest_tv;// 图书的简介

	}

	/**
	 * 设置课程资源集合数据
	 * 
	 * @param listCourseware
	 *            课程资源集合
	 */
	public void setListCourseware(List<Courseware> listCourseware) {
		// Keeps the caller's list object and notifies at once, so the list redraws without a
		// separate call.
		this.listCourseware = listCourseware;
		notifyDataSetChanged();
	}
}
